/*
 * Returns a fixed text marking the point after startDownloads launches.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfaceStartDownloadsClosure2x7 : () -> Any {
    override fun invoke(): Any = "startDownloads -> after launch"
}
