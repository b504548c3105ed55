/*
 * Singleton zero-argument function that always returns one fixed message about absent or invalid
 * issueIds.
 */
package com.raltalor.purple.android.ui.web.content

internal object ContentJavaScriptInterfaceOpenIssueIdsClosure1x1 : () -> String {
    override fun invoke(): String = "No valid issueIds provided"
}
