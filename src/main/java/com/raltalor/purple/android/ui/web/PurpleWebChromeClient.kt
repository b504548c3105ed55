/*
 * Forwards most WebView chrome callbacks to an optional delegate and makes a few decisions itself.
 * Notification callbacks go to the delegate if one is set and are dropped otherwise. Callbacks
 * that return a value or supply a view fall back to the WebChromeClient defaults when no delegate
 * answers. New-window requests are answered with a fresh WebView whose navigations are sent to
 * handleUrl. handleUrl offers each url to the web view's action url manager first and otherwise
 * routes it to the in-app browser screen.
 */
package com.raltalor.purple.android.ui.web

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController

import app.navigation.NavigationDirections
import app.util.UrlChecks.isMailUrl
import app.util.UrlChecks.isPhoneUrl
import app.util.UrlChecks.isSmsUrl
import mu.KLogging

import com.raltalor.purple.android.DeepLinkNavigator
import com.raltalor.purple.android.actionurls.ActionUrl

/**
 * handleUrl reads the wrapped PurpleWebView's actionUrlManager and context on every call, not once
 * at construction.
 */
class PurpleWebChromeClient(private val purpleWebView: PurpleWebView) : WebChromeClient() {

    companion object : KLogging()

    /**
     * Installed only on windows created by onCreateWindow, so every url such a window tries to
     * load goes through handleUrl; a true result stops the window from loading the url itself.
     */
    private val urlLoadingClient = object : WebViewClient() {
        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUrl(url)
        }
    }

    /**
     * Null means notification callbacks are ignored and value-returning callbacks use the base
     * class behaviour.
     */
    private var delegate: WebChromeClient? = null

    @Suppress("OverridingDeprecatedMember")
    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
        delegate?.onConsoleMessage(message, lineNumber, sourceID)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        delegate?.onShowCustomView(view, callback)
    }

    /**
     * Returns true even when there is no delegate, and ignores whatever the delegate returns.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        delegate?.onConsoleMessage(consoleMessage)
        return true
    }

    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
        delegate?.onShowCustomView(view, requestedOrientation, callback)
    }

    /**
     * Handles the given @param url. Tries to handle it as an [ActionUrl] first.
     * Additionally, will try to open the given url in the in-app browser if it can not be handled by [ActionUrl]s
     *
     * @param url to handle
     * @return True if the url was handled
     */
    fun handleUrl(url: String): Boolean {
        val actionUrlHandler = purpleWebView.actionUrlManager
        // Mail, phone and sms urls skip action-url handling and go straight to the in-app browser
        // branch, as does any url when the web view has no action url manager.
        if (!isMailUrl(url) && !isPhoneUrl(url) && !isSmsUrl(url) && actionUrlHandler != null) {
            val actionUrl = ActionUrl(Uri.parse(url))
            // The returned flag decides the outcome at once: false lets the url fall through to
            // the in-app browser.
            val handled = actionUrlHandler.handleActionUrlAsync(actionUrl)
            if (handled) {
                return true
            }
        }

        val context = purpleWebView.context
        // Navigation needs a FragmentActivity host; with any other context the url stays unhandled
        // and the method returns false.
        if (context is FragmentActivity) {
            logger.info {
                "Open external url in in-app browser: $url"
            }
            // Opens the web screen with a title bar, status bar and controls, but with an empty
            // title, no app logo, no way to open an external browser and the app menu disabled.
            val navDirections = NavigationDirections.actionNavWeb(
                url = url,
                title = "",
                showTitleBar = true,
                showAppLogo = false,
                showStatusBar = true,
                showControls = true,
                allowOpenExternal = false,
                disableAppMenu = true,
            )
            // findNavController looks the controller up from the web view's position in the view
            // hierarchy, so the view must sit inside a navigation host or the lookup throws.
            DeepLinkNavigator.navigate(
                purpleWebView.findNavController(),
                context,
                navDirections
            )
            return true
        }

        return false
    }

    /**
     * Takes effect on the next callback; passing null returns every callback to the fallback
     * described on the field.
     */
    fun setDelegate(delegate: WebChromeClient?) {
        this.delegate = delegate
    }

    /**
     * Falls back to the base class poster both when there is no delegate and when the delegate
     * returns null; getVideoLoadingProgressView below follows the same rule.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        val poster = delegate?.defaultVideoPoster
        return if (poster != null) {
            return poster
        } else {
            super.getDefaultVideoPoster()
        }
    }

    override fun getVideoLoadingProgressView(): View? {
        val view = delegate?.videoLoadingProgressView
        return if (view != null) {
            return view
        } else {
            super.getVideoLoadingProgressView()
        }
    }

    override fun getVisitedHistory(callback: ValueCallback<Array<String>>) {
        delegate?.getVisitedHistory(callback)
    }

    override fun onCloseWindow(window: WebView) {
        delegate?.onCloseWindow(window)
    }

    /**
     * Accepts every window request without asking the delegate, whatever isDialog and
     * isUserGesture are. The new WebView is placed in the WebViewTransport carried by resultMsg,
     * and sendToTarget hands it back so the requested page loads there, where urlLoadingClient
     * intercepts it.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val newWebView = WebView(view.context)
        newWebView.webViewClient = urlLoadingClient
        val obj = resultMsg.obj as WebView.WebViewTransport
        obj.webView = newWebView
        resultMsg.sendToTarget()
        return true
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onExceededDatabaseQuota(
        url: String,
        databaseIdentifier: String,
        quota: Long,
        estimatedDatabaseSize: Long,
        totalQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
    ) {
        delegate?.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater)
    }

    override fun onGeolocationPermissionsHidePrompt() {
        delegate?.onGeolocationPermissionsHidePrompt()
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        delegate?.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onHideCustomView() {
        delegate?.onHideCustomView()
    }

    /**
     * This callback and the confirm, unload, prompt, timeout and file chooser callbacks below
     * return the delegate's answer when one is set, and the base class result otherwise.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return if (delegate != null) {
            return delegate!!.onJsAlert(view, url, message, result)
        } else {
            super.onJsAlert(view, url, message, result)
        }
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return if (delegate != null) {
            return delegate!!.onJsBeforeUnload(view, url, message, result)
        } else {
            super.onJsBeforeUnload(view, url, message, result)
        }
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return if (delegate != null) {
            return delegate!!.onJsConfirm(view, url, message, result)
        } else {
            super.onJsConfirm(view, url, message, result)
        }
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        return if (delegate != null) {
            return delegate!!.onJsPrompt(view, url, message, defaultValue, result)
        } else {
            super.onJsPrompt(view, url, message, defaultValue, result)
        }
    }

    override fun onJsTimeout(): Boolean {
        return if (delegate != null) {
            return delegate!!.onJsTimeout()
        } else {
            super.onJsTimeout()
        }
    }

    /**
     * With no delegate the request is neither granted nor denied here.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        delegate?.onPermissionRequest(request)
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        delegate?.onPermissionRequestCanceled(request)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        delegate?.onProgressChanged(view, newProgress)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        delegate?.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        delegate?.onReceivedTitle(view, title)
    }

    override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {
        delegate?.onReceivedTouchIconUrl(view, url, precomposed)
    }

    override fun onRequestFocus(view: WebView) {
        delegate?.onRequestFocus(view)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        return if (delegate != null) {
            return delegate!!.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        } else {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
