/*
 * Returns a fixed message text for invalid issueIds when syncing local issues.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfaceSyncLocalIssuesIssueIdsClosure1x1 : () -> String {
    override fun invoke(): String = "No valid issueIds provided"
}
