/*
 * Implements AndroidResources by delegating to the Application's asset manager and string
 * resources; listing never throws, and returns an empty list on a null result or any exception.
 */
package com.raltalor.purple.android

import android.app.Application
import java.io.InputStream

class AndroidAssetReader(private val application: Application) : AndroidResources {

    override fun listAssets(path: String) =
        try {
            application.assets.list(path)?.toList() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

    override fun openAsset(path: String): InputStream {
        return application.assets.open(path)
    }

    override fun getString(resId: Int): String {
        return application.getString(resId)
    }
}
