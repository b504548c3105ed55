package com.raltalor.purple.android.ui.web

import android.content.Context
import android.util.SparseArray

/**
 * Reads the scripts that the app evaluates in its web views (raw resources such as `purple_interface.js`),
 * each once.
 */
class JavaScriptManager(private val context: Context) {

    private val scripts = SparseArray<String>()

    /** The text of the script in the raw resource [scriptResource]. */
    @Synchronized
    fun getScript(scriptResource: Int): String =
        scripts.get(scriptResource) ?: context.resources.openRawResource(scriptResource)
            .bufferedReader()
            .use { it.readText() }
            .also { scripts.put(scriptResource, it) }
}
