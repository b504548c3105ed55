/*
 * Returns a fixed text marking the point where startDownloads results are mapped.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfaceStartDownloadsClosure2x8 : () -> Any {
    override fun invoke(): Any = "startDownloads -> mapped"
}
