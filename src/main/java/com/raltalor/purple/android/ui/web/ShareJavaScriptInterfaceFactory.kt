/*
 * Builds the `_share` JavaScript interface bound to a given web view.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.share.ShareJavaScriptInterface

interface ShareJavaScriptInterfaceFactory {

    fun create(webView: WebView): ShareJavaScriptInterface
}
