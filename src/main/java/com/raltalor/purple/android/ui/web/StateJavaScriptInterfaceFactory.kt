/*
 * Builds the state JavaScript interface bound to a given web view.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.state.StateJavaScriptInterface

interface StateJavaScriptInterfaceFactory {

    fun create(webView: WebView): StateJavaScriptInterface
}
