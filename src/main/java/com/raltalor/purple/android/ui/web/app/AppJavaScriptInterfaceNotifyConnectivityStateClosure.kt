/*
 * Lazily built log text naming a connectivity state and a nullable type, where null prints as
 * null.
 */
package com.raltalor.purple.android.ui.web.app

internal class AppJavaScriptInterfaceNotifyConnectivityStateClosure(
    private val state: String,
    private val type: String?
) : () -> Any? {
    override fun invoke(): Any? = "notifyConnectivityState[state=$state, type=$type]"
}
