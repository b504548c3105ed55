/*
 * Returns a fixed message text for an invalid search phrase.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfaceSearchPhraseClosure1x1 : () -> String {
    override fun invoke(): String = "No valid search phrase provided"
}
