/*
 * Supplies a fixed message text for when no issue id is given.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfaceDeleteIssueIssueIdClosure1x1 : () -> String {
    override fun invoke(): String = "No issueId provided"
}
