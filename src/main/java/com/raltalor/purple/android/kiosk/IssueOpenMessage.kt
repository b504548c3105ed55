/*
 * Lazily builds the log text recording that an issue was opened.
 */
package com.raltalor.purple.android.kiosk

internal class IssueOpenMessage(private val issueId: String) : () -> String {

    override fun invoke() = "onIssueOpen: $issueId"
}
