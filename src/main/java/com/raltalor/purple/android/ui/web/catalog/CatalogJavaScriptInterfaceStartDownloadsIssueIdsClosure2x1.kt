/*
 * Returns a fixed message text for invalid issueIds when starting downloads.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfaceStartDownloadsIssueIdsClosure2x1 : () -> String {
    override fun invoke(): String = "No valid issueIds provided"
}
