package com.raltalor.purple.android.kiosk

/**
 * Lazily builds the log text naming the issue whose access timestamp is being removed.
 */
internal class RemoveIssueAccessTimestampMessage(private val issueId: String) : () -> String {

    override fun invoke() = "removeIssueAccessTimestamp: $issueId"
}
