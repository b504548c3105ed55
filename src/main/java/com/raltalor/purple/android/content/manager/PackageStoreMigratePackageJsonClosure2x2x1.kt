/*
 * Produces message text naming the JSON object that is being migrated into the database.
 */
package com.raltalor.purple.android.content.manager

import org.json.JSONObject

internal class PackageStoreMigratePackageJsonClosure2x2x1(
    private val json: JSONObject
) : () -> Any? {

    override fun invoke(): Any? {
        return "Migrate $json to database"
    }
}
