/*
 * Exposes native calls to page JavaScript. closeView searches for a WebViewCloseListener in a
 * fixed order: the web view, its context, the given fragment, then each ancestor fragment. It
 * posts close() for the first one found and throws JavascriptApiException when none exists.
 * generateCallbackId returns a new random UUID string on each call.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.fragment.app.Fragment

import util.DispatcherProvider
import mu.KLogging

import java.util.UUID

class PurpleWebViewJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val fragment: Fragment,
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    companion object : KLogging()

    @JavascriptInterface
    @Throws(JavascriptApiException::class)
    fun closeView() {
        logger.debug { "closeView" }
        when {
            // JavascriptInterface methods run on a background thread, so close() is posted to the
            // web view's thread rather than called directly.
            webView is WebViewCloseListener ->
                webView.post {
                    (webView as WebViewCloseListener).close()
                }
            webView.context is WebViewCloseListener ->
                webView.post {
                    (webView.context as WebViewCloseListener).close()
                }
            fragment is WebViewCloseListener ->
                webView.post {
                    (fragment as WebViewCloseListener).close()
                }

            else -> {
                // try to get WebViewCloseListener from host fragment
                var currentFragment: Fragment? = fragment.parentFragment
                // Climbs parent fragments until one is a listener or the root is passed; a null
                // result means no ancestor implements WebViewCloseListener.
                while (currentFragment != null && currentFragment !is WebViewCloseListener) {
                    currentFragment = currentFragment.parentFragment
                }
                val closeListener = currentFragment as WebViewCloseListener?
                if (closeListener != null) {
                    webView.post {
                        closeListener.close()
                    }
                } else {
                    // none available
                    throw JavascriptApiException(
                        code = "UNKNOWN",
                        message = "No handler for closeView found"
                    )
                }
            }
        }
    }

    @JavascriptInterface
    fun generateCallbackId(): String {
        return UUID.randomUUID().toString()
    }
}
