/*
 * Lazily builds the log text for an issue close, reading the manager's state when invoked.
 */
package com.raltalor.purple.android.kiosk

internal class IssueCloseStateMessage(
    private val issueId: String,
    private val manager: PurpleIssueCleanupManager
) : () -> String {

    override fun invoke() = "onIssueClose: $issueId -> ${manager.state}"
}
