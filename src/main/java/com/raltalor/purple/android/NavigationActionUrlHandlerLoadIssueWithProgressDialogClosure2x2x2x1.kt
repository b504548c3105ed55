/*
 * Produces, on demand, message text for a failed remote issue load from the throwable.
 */
package com.raltalor.purple.android

internal class NavigationActionUrlHandlerLoadIssueWithProgressDialogClosure2x2x2x1(
    private val throwable: Throwable
) : () -> Any {

    override fun invoke(): Any {
        return "Error loading remote issue: ${throwable.message}"
    }
}
