/*
 * Lazily builds the log text recording that an issue was closed.
 */
package com.raltalor.purple.android.kiosk

internal class IssueCloseMessage(private val issueId: String) : () -> String {

    override fun invoke() = "onIssueClose: $issueId"
}
