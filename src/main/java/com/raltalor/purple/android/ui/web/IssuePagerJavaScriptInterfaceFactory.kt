/*
 * Creates the issue pager JavaScript interface for a web view, bound to a given MultiIssuePager.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import app.injection.MultiIssuePager
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface

interface IssuePagerJavaScriptInterfaceFactory {

    fun create(webView: WebView, multiIssuePager: MultiIssuePager): IssuePagerJavaScriptInterface
}
