/*
 * Lets web content in a WebView read and write string values kept in a private SharedPreferences
 * file. Each method takes a callback id and a params string, parses it into a params type and
 * requires a non-blank key. Reads run in the interface's own scope. Writes run in the app-wide
 * scope on the io dispatcher.
 */
package com.raltalor.purple.android.ui.web.state

import android.content.Context
import android.content.SharedPreferences
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.edit
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import mu.KLogging

/** The JavaScript interface to access the app state. */
class StateJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val appCoroutineScope: CoroutineScope,
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Opened lazily on the first get or set, through the application context.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        webView.context.applicationContext.getSharedPreferences("purplestates", Context.MODE_PRIVATE)
    }

    @Suppress("unused")
    @JavascriptInterface
    fun getState(callbackId: String, params: String?) {
        scope.launchForResult(callbackId) {
            // The error message quotes the raw params, including a null.
            val parsedParams = parseAs<GetStateParams>(params).requiredArgument { "No valid params provided ('$params')" }
            val key = parsedParams.key.requiredNotBlank { "No valid key provided" }
            // Yields null when the key was never set or has been removed.
            val result = sharedPreferences.getString(key, null)
            // The key is echoed back so the caller can match the value to its request.
            StateResult(key, result)
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun setState(callbackId: String, params: String?) {
        // Launched in appCoroutineScope, not the interface's own scope.
        appCoroutineScope.launchWithNoResult(callbackId, dispatcherProvider.io) {
            val parsedParams = parseAs<SetStateParams>(params).requiredArgument { "No valid params provided ('$params')" }
            val key = parsedParams.key.requiredNotBlank { "No valid key provided" }
            val value = parsedParams.value
            // A missing value removes the stored state for the key.
            sharedPreferences.edit {
                if (value == null) {
                    remove(key)
                } else {
                    putString(key, value)
                }
            }
        }
    }

    companion object : KLogging()
}
