/*
 * Declares a factory that builds a BookmarkJavaScriptInterface bound to a given WebView and
 * ContentLoader.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface
import app.injection.ContentLoader

interface BookmarkJavaScriptInterfaceFactory {

    fun create(webView: WebView, issuePagesPager: ContentLoader): BookmarkJavaScriptInterface
}
