package com.raltalor.purple.android.ui.web

import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import util.DefaultDispatcherProvider

/** A web view that keeps the scripts the app evaluates in it, as the page would receive them. */
class RecordingWebView(context: Context) : WebView(context) {

    /** Scripts arrive from the interfaces' worker threads too, while the test reads them. */
    val scripts: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        scripts += script
    }

    /** The JSON argument of the last callback with a result for [callbackId]. */
    fun resultOf(callbackId: String): String? = argumentOf("_callCallbackWithResult", callbackId)

    /** The JSON argument of the last error callback for [callbackId]. */
    fun errorOf(callbackId: String): String? = argumentOf("_callCallbackWithError", callbackId)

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
