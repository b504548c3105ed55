/*
 * Creates the content JavaScript interface bound to a given web view.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface

interface ContentJavaScriptInterfaceFactory {

    fun create(webView: WebView): ContentJavaScriptInterface
}
