/*
 * Creates the consent JavaScript interface bound to a given web view.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface

interface ConsentJavaScriptInterfaceFactory {

    fun create(webView: WebView): ConsentJavaScriptInterface
}
