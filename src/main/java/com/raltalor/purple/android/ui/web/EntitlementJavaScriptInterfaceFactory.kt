package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.entitlement.EntitlementJavaScriptInterface

interface EntitlementJavaScriptInterfaceFactory {

    fun create(webView: WebView): EntitlementJavaScriptInterface
}
