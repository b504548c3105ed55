package com.raltalor.purple.android.ui.web

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import mu.KLogging

class AndroidAssetsRequestHandler(private val context: Context) : ResourceRequestHandler {

    private fun allowOriginHeader(origin: String = "*") = "Access-Control-Allow-Origin" to origin

    private fun cacheControlHeader() = "Cache-Control" to "no-store"

    override fun canHandle(url: String): Boolean = url.startsWith("resource://assets")

    override fun handleRequest(webResourceRequest: WebResourceRequest): WebResourceResponse? {
        try {
            val url = webResourceRequest.url
            val path = url.path
            if (url.scheme == "resource" && url.host == "assets" && path.isNullOrBlank().not()) {
                // resource://assets/<file> maps to <file> inside the app's assets
                val stream = context.assets.open(path!!.substringAfter("/"))
                return WebResourceResponse(
                    path.substringAfterLast(".").mimeType(),
                    null,
                    200,
                    "OK",
                    mapOf(cacheControlHeader(), allowOriginHeader()),
                    stream
                )
            }
        } catch (e: Exception) {
            // Failures such as a missing asset are logged, and the method then returns null.
            logger().error { "Error handling request: ${e.message}" }
        }
        return null
    }

    companion object: KLogging()

}
