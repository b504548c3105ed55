/*
 * Returns a fixed message text for an invalid issueId value.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfaceStartDownloadIssueIdClosure1x1 : () -> String {
    override fun invoke(): String = "No valid issueId provided"
}
