/*
 * Returns a fixed error message used when product ids are missing.
 */
package com.raltalor.purple.android.ui.web.store

internal object StoreJavaScriptInterfaceGetPricesProductIdsClosure1x1 : () -> String {

    override fun invoke(): String = "No valid productIds provided"
}
