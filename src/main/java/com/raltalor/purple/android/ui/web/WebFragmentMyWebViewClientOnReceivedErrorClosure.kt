/*
 * Builds, on demand, a log message for a failed WebView request. It combines the request method
 * and URL with the error code and description, and formats the text only when invoked.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

internal class WebFragmentMyWebViewClientOnReceivedErrorClosure(
    private val request: WebResourceRequest,
    private val error: WebResourceError
) : Function0<String> {
    override fun invoke(): String {
        return "onReceivedError[request=${request.method} ${request.url}, " +
            "error=${error.errorCode} ${error.description}]"
    }
}
