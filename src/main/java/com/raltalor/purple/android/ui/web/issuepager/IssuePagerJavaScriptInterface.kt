/*
 * Exposes pager data and a retry hook to JavaScript in a WebView: getInfo builds a PagerInfo from
 * the MultiIssuePager on an IO-dispatched scope and passes it to launchForResult with the caller's
 * callbackId, retryLoad runs the retry listener on the main thread, and releaseResources shuts
 * down both the base and IO scopes.
 */
package com.raltalor.purple.android.ui.web.issuepager

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.injection.MultiIssuePager
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import mu.KLogging
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class IssuePagerJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val multiIssuePager: MultiIssuePager,
    private val retryListener: () -> Unit = {}
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    // A SupervisorJob keeps one failing getInfo call from cancelling other calls running in
    // ioScope.
    private val job: CompletableJob = SupervisorJob()

    private val ioScope: CoroutineScope = job.scopeWithDispatcher(dispatcherProvider.io)

    @JavascriptInterface
    fun getInfo(callbackId: String) {
        ioScope.launchForResult(callbackId) {
            buildInfo()
        }
    }

    @JavascriptInterface
    fun retryLoad() {
        // JavaScript interface methods are invoked on a WebView background thread, so the listener
        // is switched to Dispatchers.Main.
        scope.launch(Dispatchers.Main) {
            retryListener()
        }
    }

    private fun cancelJob() {
        job.cancelChildren()
    }

    override fun releaseResources() {
        super.releaseResources()
        // Cancels running info builds first; once ioScope is cancelled, later getInfo launches
        // will not run.
        cancelJob()
        ioScope.cancel()
    }

    // Collects the pager's issues and display state for the web page.
    private fun buildInfo(): PagerInfo {
        val issues = multiIssuePager.issues
        val issueInfos = ArrayList<IssueInfo>(issues.size)
        for (issue in issues) {
            // The fourth argument is the negation of isPurchased, so a purchased issue yields
            // false.
            issueInfos.add(
                IssueInfo(
                    issue.id,
                    issue.title,
                    issue.publicationDate,
                    !issue.isPurchased,
                    PublicationInfo(issue.publication.id, issue.publication.name)
                )
            )
        }
        val display = DisplayInfo(multiIssuePager.displayMode, multiIssuePager.isPurchasable)
        // The first two PagerInfo arguments are always 0 here.
        return PagerInfo(0, 0, issueInfos, display)
    }

    companion object : KLogging()
}
