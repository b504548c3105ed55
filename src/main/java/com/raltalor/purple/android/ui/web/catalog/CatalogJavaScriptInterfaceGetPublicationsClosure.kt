/*
 * Formats callbackId and the raw params text into one descriptive string, inserting params
 * verbatim with no parsing or escaping.
 */
package com.raltalor.purple.android.ui.web.catalog

internal class CatalogJavaScriptInterfaceGetPublicationsClosure(
    private val callbackId: String,
    private val params: String
) : () -> Any {

    override fun invoke(): Any {
        return "getPublications[callbackId=$callbackId, params=$params]"
    }
}
