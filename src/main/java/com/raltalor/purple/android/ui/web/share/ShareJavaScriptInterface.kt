/*
 * Lets a page share the app, a content or a page: each call parses its params, asks
 * [SharingManager] for the text and hands it to the system share chooser through share. The calls
 * run in the interface's scope under the page's callbackId, and a missing sharing text ends the
 * call with a NOT_FOUND error.
 */
package com.raltalor.purple.android.ui.web.share

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import mu.KLogging
import util.DefaultDispatcherProvider
import util.DispatcherProvider

/** The JavaScript interface `_share`: shares the app, a content or a page with the texts of [SharingManager]. */
class ShareJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val sharingManager: SharingManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    @Suppress("unused")
    @JavascriptInterface
    fun shareApp(callbackId: String) {
        scope.launchWithNoResult(callbackId) {
            share(sharingManager.getAppShareText())
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun shareContent(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            // Needs parseable params and a non-blank contentId; the lambdas give the messages for
            // when either is missing. A null contentName is passed on as an empty string.
            val parsedParams = parseAs<ShareContentParams>(params).requiredArgument { "No valid params provided ('$params')" }
            val contentId = parsedParams.contentId.requiredNotBlank { "No valid contentId provided" }
            share(sharingManager.getContentShareText(contentId, parsedParams.contentName.orEmpty()))
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun sharePage(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            val parsedParams = parseAs<SharePageParams>(params).requiredArgument { "No valid params provided ('$params')" }
            // Only contentId and pageId are required; the alias, sharing text and external URL go
            // to SharingManager as given, null included.
            val contentId = parsedParams.contentId.requiredNotBlank { "No valid contentId provided" }
            val pageId = parsedParams.pageId.requiredNotBlank { "No valid pageId provided" }
            share(
                sharingManager.getPageShareText(
                    pageId,
                    parsedParams.pageAlias,
                    parsedParams.sharingText,
                    parsedParams.externalUrl,
                    contentId
                )
            )
        }
    }

    private fun share(text: String?) {
        // A null text becomes a JavascriptApiException with code NOT_FOUND.
        if (text == null) {
            throw JavascriptApiException("NOT_FOUND", "No sharing configuration available")
        }
        // A plain-text ACTION_SEND, shown through a chooser with no title.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(intent, null)
        // Starting an activity from a context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (webView.context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        webView.context.startActivity(chooser)
    }

    companion object : KLogging()
}
