/*
 * Builds the store JavaScript interface bound to a given web view.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.store.StoreJavaScriptInterface

interface StoreJavaScriptInterfaceFactory {

    fun create(webView: WebView): StoreJavaScriptInterface
}
