/*
 * Maps bookmark thumbnail URLs to PNG files in the app's bookmarks directory.
 */
package com.raltalor.purple.android.ui.web.bookmark

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.raltalor.purple.android.ui.web.ResourceRequestHandler
import java.io.File

/** Serves the bookmarks' thumbnails (`resource://bookmarks/<file>`) from the app's bookmarks directory. */
class BookmarkResourcesRequestHandler(private val context: Context) : ResourceRequestHandler {

    override fun canHandle(url: String): Boolean = url.startsWith("resource://bookmarks")

    override fun handleRequest(webResourceRequest: WebResourceRequest): WebResourceResponse? {
        val path = webResourceRequest.url.path
        // Answers null for a URL this handler doesn't claim or for one with a blank path.
        if (!canHandle(webResourceRequest.url.toString()) || path.isNullOrBlank()) {
            return null
        }
        val file = File(File(context.filesDir, "bookmarks"), File(path).name)
        if (!file.isFile) {
            return null
        }
        // Served as a PNG with no encoding, marked not to be stored in any cache and open to any
        // origin.
        return WebResourceResponse(
            "image/png",
            null,
            200,
            "OK",
            mapOf("Cache-Control" to "no-store", "Access-Control-Allow-Origin" to "*"),
            file.inputStream()
        )
    }
}
