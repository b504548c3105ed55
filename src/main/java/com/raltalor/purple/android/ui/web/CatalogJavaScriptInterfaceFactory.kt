/*
 * Creates the catalog JavaScript interface bound to a given web view.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface

interface CatalogJavaScriptInterfaceFactory {

    fun create(webView: WebView): CatalogJavaScriptInterface
}
