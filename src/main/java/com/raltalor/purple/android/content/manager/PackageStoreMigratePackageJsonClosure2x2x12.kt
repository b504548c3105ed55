/*
 * Tests a key of the captured JSON object and is true only when its string value equals
 * DOWNLOAD_COMPLETE.
 */
package com.raltalor.purple.android.content.manager

import org.json.JSONObject

internal class PackageStoreMigratePackageJsonClosure2x2x12(
    private val json: JSONObject
) : (String) -> Boolean {

    override fun invoke(key: String): Boolean {
        // getString throws JSONException when the key is absent.
        return json.getString(key) == "DOWNLOAD_COMPLETE"
    }
}
