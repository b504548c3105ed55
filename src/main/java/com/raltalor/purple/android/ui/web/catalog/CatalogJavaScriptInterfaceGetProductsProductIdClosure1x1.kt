/*
 * Supplies a fixed message text for a missing or invalid productId, built only when invoked.
 */
package com.raltalor.purple.android.ui.web.catalog

internal class CatalogJavaScriptInterfaceGetProductsProductIdClosure1x1 : () -> String {

    override fun invoke(): String {
        return "No valid productId provided"
    }
}
