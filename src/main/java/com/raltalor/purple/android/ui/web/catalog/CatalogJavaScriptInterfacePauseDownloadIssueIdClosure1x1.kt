/*
 * Supplies the fixed message used when no issueId was provided.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfacePauseDownloadIssueIdClosure1x1 : () -> String {
    override fun invoke(): String {
        return "No issueId provided"
    }
}
