/*
 * Lets JavaScript in a WebView read issue content and open files. Each method takes a callbackId
 * from the page and passes it, with a block, to a launch helper from BaseJavaScriptInterface on
 * its scope. The three getters build result objects from contentId or the ContentBundle. openFile
 * checks parsed params, builds an STOpenFileAction and hands it to the IssuePagerFragment.
 */
package com.raltalor.purple.android.ui.web.issue

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import kotlinx.coroutines.withContext
import mu.KLogging
import app.bundle.model.GetBaseUrlResult
import app.bundle.model.OpenFileParams
import app.bundle.model.GetPagesResult
import app.bundle.model.GetTocResult
import app.bundle.model.toIssuePage
import app.bundle.model.toTocEntry

class IssueJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val contentId: String,
    private val contentBundle: ContentBundle,
    private val issuePagerFragment: IssuePagerFragment,
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    companion object : KLogging()

    @JavascriptInterface
    fun getBaseUrl(callbackId: String) {
        scope.launchForResult(callbackId) {
            GetBaseUrlResult(
                Uri.Builder()
                    .scheme("stcontent")
                    .authority(contentId)
                    .path("/")
                    .build()
                    .toString()
            )
        }
    }

    @JavascriptInterface
    fun getPages(callbackId: String) {
        scope.launchForResult(callbackId) {
            // Makes one page for each entry of the bundle index's contents, in index order.
            GetPagesResult(contentBundle.index.contents.map { it.toIssuePage() })
        }
    }

    @JavascriptInterface
    fun getToc(callbackId: String) {
        scope.launchForResult(callbackId) {
            val navigation = ContentBundleUtils.getTocNavigation(contentBundle)
            // If the bundle has no TOC navigation, or the navigation has no nodes, the result is
            // an empty list, not an error.
            val nodes = navigation?.navigationNodes?.map { it.toTocEntry() } ?: emptyList()
            GetTocResult(nodes)
        }
    }

    @JavascriptInterface
    fun openFile(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            // A null params string, or one for which parseAs returns null, ends the call with
            // IllegalArgumentException before any action is built.
            val openFileParams = params?.parseAs<OpenFileParams>()
                ?: throw IllegalArgumentException("No valid params provided")

            // A url that is missing or is only whitespace, such as "  ", is rejected the same way.
            val file = openFileParams.url?.let { url ->
                if (url.isBlank()) {
                    null
                } else {
                    url
                }
            } ?: throw IllegalArgumentException("No valid url provided")

            // Target and mode must name a constant of the action's enums.
            openFileParams.target?.let { target ->
                val availableTargets = STOpenFileAction.Target.values().map { it.name }
                // Checking against the enum names first means Target.parse below only receives a
                // name that exists; an unknown target such as "foo" fails here.
                if (!availableTargets.contains(target)) {
                    throw IllegalArgumentException("No valid target provided")
                }
            }

            openFileParams.mode?.let { mode ->
                val availableModes = STOpenFileAction.Mode.values().map { it.name }
                // Mode gets the same check; an absent target or mode falls back to INTERNAL or
                // MODAL below.
                if (!availableModes.contains(mode)) {
                    throw IllegalArgumentException("No valid mode provided")
                }
            }

            val action = STOpenFileAction()
            action.setPath(file)
            action.setTarget(
                openFileParams.target?.let { STOpenFileAction.Target.parse(it) }
                    ?: STOpenFileAction.Target.INTERNAL
            )
            action.setMode(
                openFileParams.mode?.let { STOpenFileAction.Mode.parse(it) }
                    ?: STOpenFileAction.Mode.MODAL
            )
            // Absent flags default to no navigation, a visible title bar, no forced status bar and
            // no app logo.
            action.setShowNavigation(openFileParams.showNavigation ?: false)
            action.setShowTitleBar(openFileParams.showTitleBar ?: true)
            action.setForceStatusBar(openFileParams.forceStatusBar ?: false)
            action.setShowAppLogo(openFileParams.showAppLogo ?: false)
            // Only the fragment call moves to the main dispatcher, since fragment work belongs on
            // the UI thread; parsing and checks stay on the scope's dispatcher.
            withContext(dispatcherProvider.main) {
                issuePagerFragment.openFile(action)
            }
        }
    }
}
