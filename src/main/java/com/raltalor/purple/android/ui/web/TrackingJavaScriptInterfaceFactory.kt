/*
 * Builds the `_tracking` JavaScript interface bound to a given web view.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface

interface TrackingJavaScriptInterfaceFactory {

    fun create(webView: WebView): TrackingJavaScriptInterface
}
