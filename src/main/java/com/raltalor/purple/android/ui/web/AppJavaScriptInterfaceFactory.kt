/*
 * Creates the app JavaScript interface for a web view, flagged for storytelling use or not.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface

interface AppJavaScriptInterfaceFactory {

    fun create(webView: WebView, isStorytellingJavaScriptInterface: Boolean): AppJavaScriptInterface
}
