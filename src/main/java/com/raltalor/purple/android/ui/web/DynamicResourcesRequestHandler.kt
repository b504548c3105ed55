package com.raltalor.purple.android.ui.web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.raltalor.purple.android.resources.ResourceStore
import mu.KLogging

/** Serves `resource://dynamic/<file>` from the app's downloaded dynamic resources. */
class DynamicResourcesRequestHandler(private val resourceStore: ResourceStore) : ResourceRequestHandler {

    override fun canHandle(url: String): Boolean = url.startsWith("resource://dynamic")

    override fun handleRequest(webResourceRequest: WebResourceRequest): WebResourceResponse? {
        val url = webResourceRequest.url
        val path = url.path
        // The prefix test also accepts hosts such as dynamicx; these are turned away here with
        // null.
        if (url.scheme != "resource" || url.host != "dynamic" || path.isNullOrBlank()) {
            return null
        }
        val file = resourceStore.getFile(path.removePrefix("/"))
        if (file == null || !file.isFile) {
            logger.warn { "Dynamic resource not found: $url" }
            return null
        }
        // The MIME type comes from the file's extension.
        return WebResourceResponse(
            file.extension.mimeType(),
            null,
            200,
            "OK",
            mapOf(noStoreHeader(), corsHeader()),
            file.inputStream()
        )
    }

    companion object : KLogging()
}
