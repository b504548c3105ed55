package com.raltalor.purple.android

import java.io.InputStream

/** Read access to the resources and assets that ship with the app. */
interface AndroidResources {

    /** The names of the assets in the asset folder [path] ("" for the root). */
    fun listAssets(path: String): List<String>

    fun openAsset(path: String): InputStream

    fun getString(resId: Int): String
}
