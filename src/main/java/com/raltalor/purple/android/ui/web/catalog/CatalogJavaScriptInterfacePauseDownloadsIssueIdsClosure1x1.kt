/*
 * Returns a fixed message text for a missing issueIds value.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfacePauseDownloadsIssueIdsClosure1x1 : () -> String {
    override fun invoke(): String = "No issueIds provided"
}
