/*
 * Supplies a fixed error message for a missing or invalid subscription code.
 */
package com.raltalor.purple.android.ui.web.store

internal object StoreJavaScriptInterfaceRemoveSubscriptionCodeCodeClosure1x1 : () -> String {

    override fun invoke(): String = "No valid code provided"
}
