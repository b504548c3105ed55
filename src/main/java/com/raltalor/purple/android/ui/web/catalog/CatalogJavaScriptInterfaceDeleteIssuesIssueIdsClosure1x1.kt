/*
 * Supplies a fixed message text for when no issue ids are given.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object CatalogJavaScriptInterfaceDeleteIssuesIssueIdsClosure1x1 : () -> String {
    override fun invoke(): String = "No issueIds provided"
}
