/*
 * Creates the issue JavaScript interface for a web view, given a content id, its content bundle
 * and an IssuePagerFragment.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import com.raltalor.purple.android.ui.web.issue.IssueJavaScriptInterface

interface IssueJavaScriptInterfaceFactoryFactory {

    fun create(
        webView: WebView,
        contentId: String,
        contentBundle: ContentBundle,
        issuePagerFragment: IssuePagerFragment
    ): IssueJavaScriptInterface
}
