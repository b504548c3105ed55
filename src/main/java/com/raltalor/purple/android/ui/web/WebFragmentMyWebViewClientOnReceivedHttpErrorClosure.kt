/*
 * Builds, on demand, a log message for an HTTP error response to a WebView request. The request
 * method and URL are followed by the status code and reason phrase, for example error=404 Not
 * Found.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

internal class WebFragmentMyWebViewClientOnReceivedHttpErrorClosure(
    private val request: WebResourceRequest,
    private val response: WebResourceResponse
) : Function0<String> {
    override fun invoke(): String {
        return "onReceivedHttpError[request=${request.method} ${request.url}, " +
            "error=${response.statusCode} ${response.reasonPhrase}]"
    }
}
