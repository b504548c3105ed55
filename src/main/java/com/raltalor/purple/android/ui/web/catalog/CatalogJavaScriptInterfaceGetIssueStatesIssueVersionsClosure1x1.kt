package com.raltalor.purple.android.ui.web.catalog

/**
 * Provides the message used when no valid issues were provided.
 */
internal object CatalogJavaScriptInterfaceGetIssueStatesIssueVersionsClosure1x1 : () -> String {

    override fun invoke(): String {
        // The text is fixed and names no issue.
        return "No valid issues provided"
    }
}
