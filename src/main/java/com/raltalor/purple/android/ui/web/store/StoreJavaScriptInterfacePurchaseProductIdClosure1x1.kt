/*
 * Returns a fixed error message used when no product id is given.
 */
package com.raltalor.purple.android.ui.web.store

internal object StoreJavaScriptInterfacePurchaseProductIdClosure1x1 : () -> String {

    override fun invoke(): String = "No productId provided"
}
