/*
 * Adapts a [ResourceRequestHandler] to the engine's [RequestInterceptor], so the engine's web
 * views can use it.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.raltalor.purple.storytellingengine.android.widget.webview.RequestInterceptor

/** Lets the engine's web views use one of the app's [ResourceRequestHandler]s. */
class RequestHandlerAdapter(private val handler: ResourceRequestHandler) : RequestInterceptor {

    /**
     * Returns null for a URL the handler doesn't claim, and also when the handler finds no
     * resource.
     */
    override fun intercept(request: WebResourceRequest): WebResourceResponse? =
        if (handler.canHandle(request.url.toString())) handler.handleRequest(request) else null

    override fun shouldOverrideUrl(url: String): Boolean = handler.canHandle(url)
}
