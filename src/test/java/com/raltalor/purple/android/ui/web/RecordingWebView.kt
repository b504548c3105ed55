package com.raltalor.purple.android.ui.web

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import util.DefaultDispatcherProvider

/** A web view that keeps the scripts the app evaluates in it, as the page would receive them. */
class RecordingWebView(context: Context) : WebView(context) {

    /** Scripts arrive from the interfaces' worker threads too, while the test reads them. */
    val scripts: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * The script is only recorded, never run, and resultCallback is never called.
     */
    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        scripts += script
    }

    /** The JSON argument of the last callback with a result for [callbackId]. */
    fun resultOf(callbackId: String): String? = argumentOf("_callCallbackWithResult", callbackId)

    /** The JSON argument of the last error callback for [callbackId]. */
    fun errorOf(callbackId: String): String? = argumentOf("_callCallbackWithError", callbackId)

    /**
     * For "window.purple._callCallbackWithResult('1', {"a":1});" the result for "1" is {"a":1};
     * for "...('1');" it is "". The quote closing the id keeps "1" from matching "10". The result
     * is null when no such script was recorded.
     */
    private fun argumentOf(function: String, callbackId: String): String? {
        val prefix = "window.purple.$function('$callbackId'"
        return scripts.lastOrNull { it.startsWith(prefix) }
            ?.removePrefix(prefix)
            ?.removeSuffix(");")
            ?.removePrefix(", ")
    }
}

/** Runs the interfaces' coroutines right away, on the calling thread. */
fun immediateDispatchers() = DefaultDispatcherProvider(
    Dispatchers.Unconfined,
    Dispatchers.Unconfined,
    Dispatchers.Unconfined,
    Dispatchers.Unconfined
)

/** A page's request for [url], as a web view hands it to its client. */
fun pageRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = false
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** What the web view's client answers to its page's request for [url], asked on a loading thread as a web view does. */
fun WebView.clientAnswers(url: String): WebResourceResponse? =
    Executors.newSingleThreadExecutor().submit<WebResourceResponse?> { shadowOf(this).webViewClient.shouldInterceptRequest(this, pageRequest(url)) }.get()
