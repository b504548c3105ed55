/*
 * Prints the web view's current page through the system print service when the page calls
 * printWebView, which hands the work to the view's UI thread.
 */
package com.raltalor.purple.android.ui.web.print

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import mu.KLogging
import util.DefaultDispatcherProvider
import util.DispatcherProvider

/** The JavaScript interface `_print`: prints the web view's page with the system's print service. */
class PrintJavaScriptInterface @JvmOverloads constructor(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    @Suppress("unused")
    @JavascriptInterface
    fun printWebView() {
        // JavaScript interface calls arrive off the UI thread, so the print call is posted to the
        // web view's thread.
        webView.post { print() }
    }

    private fun print() {
        val printManager = webView.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // Names the job after a non-blank page title, else the URL, else an empty string.
        val jobName = webView.title?.takeIf { it.isNotBlank() } ?: webView.url.orEmpty()
        printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), PrintAttributes.Builder().build())
    }

    companion object : KLogging()
}
