/*
 * Returns a fixed error message used when a product id is invalid.
 */
package com.raltalor.purple.android.ui.web.store

internal object StoreJavaScriptInterfaceSubscribeProductIdClosure1x1 : () -> String {

    override fun invoke(): String = "No valid productId provided"
}
