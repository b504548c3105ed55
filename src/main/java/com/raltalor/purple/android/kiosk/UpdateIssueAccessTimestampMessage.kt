/*
 * Lazily builds the log text naming the issue whose access timestamp is being updated.
 */
package com.raltalor.purple.android.kiosk

internal class UpdateIssueAccessTimestampMessage(private val issueId: String) : () -> String {

    override fun invoke() = "updateIssueAccessTimestamp: $issueId"
}
