package com.raltalor.purple.android.ui.web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/** Serves the web view's requests for one kind of app resource URL. */
interface ResourceRequestHandler {

    fun canHandle(url: String): Boolean

    /** The response for the request, or null when the resource isn't there. */
    fun handleRequest(webResourceRequest: WebResourceRequest): WebResourceResponse?
}
