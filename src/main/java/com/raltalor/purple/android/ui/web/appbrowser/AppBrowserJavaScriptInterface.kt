/*
 * Gives a WebView's JavaScript access to the in-app browser's display settings, building on
 * BaseJavaScriptInterface. Four mutable fields hold the current settings. getDisplayConfig packs
 * them into a DisplayConfig, which it hands with the caller's callback id to launchForResult on
 * the base class scope.
 */
package com.raltalor.purple.android.ui.web.appbrowser

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.DisplayMode
import app.web.config.DisplayConfig
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import mu.KLogging

class AppBrowserJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Starts as EMBEDDED and is read on every getDisplayConfig call.
     */
    var displayMode = DisplayMode.EMBEDDED
    var toolbarVisible = false
    var statusBarVisible = false
    var closeVisible = false

    /**
     * Sends the current display configuration to the given callback.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun getDisplayConfig(callbackId: String) {
        scope.launchForResult(callbackId) {
            // The field names differ from the config keys: toolbarVisible becomes titleBarEnabled
            // and closeVisible becomes controlsEnabled.
            DisplayConfig(
                displayMode = displayMode,
                titleBarEnabled = toolbarVisible,
                controlsEnabled = closeVisible,
                statusBarEnabled = statusBarVisible
            )
        }
    }

    companion object : KLogging()
}
