/*
 * Returns the same fixed text about a missing action URL on every call.
 */
package com.raltalor.purple.android.ui.web.app

internal class AppJavaScriptInterfacePerformActionUrlActionUrlClosure1x1 : () -> String {
    override fun invoke(): String = "No valid actionUrl provided"
}
