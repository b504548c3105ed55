/*
 * Returns a fixed error message used when content ids are absent.
 */
package com.raltalor.purple.android.ui.web.store

internal object StoreJavaScriptInterfacePurchaseConsumeOptionsContentIdsClosure1x1 : () -> String {

    override fun invoke(): String = "No contentIds provided"
}
