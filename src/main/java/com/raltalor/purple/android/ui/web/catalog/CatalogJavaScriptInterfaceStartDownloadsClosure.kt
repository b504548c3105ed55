/*
 * Describes a startDownloads call as text naming its callback id and raw params string, returned
 * as Any.
 */
package com.raltalor.purple.android.ui.web.catalog

internal class CatalogJavaScriptInterfaceStartDownloadsClosure(
    private val callbackId: String,
    private val params: String
) : () -> Any {
    override fun invoke(): Any = "startDownloads[callbackId=$callbackId, params=$params]"
}
