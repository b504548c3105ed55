/*
 * Returns the same fixed text about a missing callback parameter name on every call.
 */
package com.raltalor.purple.android.ui.web.app

internal class AppJavaScriptInterfacePerformAuthenticationCallbackNameClosure1x1 : () -> String {
    override fun invoke(): String = "No valid callbackParamName provided"
}
