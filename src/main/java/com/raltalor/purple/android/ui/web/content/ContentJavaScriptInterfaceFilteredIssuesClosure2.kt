/*
 * Lazily builds a message about falling back to local issues that embeds the captured exception's
 * message, which prints as null when absent.
 */
package com.raltalor.purple.android.ui.web.content

internal class ContentJavaScriptInterfaceFilteredIssuesClosure2(private val exception: Exception) : () -> Any? {
    override fun invoke(): Any? {
        return "Error getting issue details, falling back to local issues only: ${exception.message}"
    }
}
