/*
 * Lazily builds the log text pairing an issue id with its access timestamp, formatted only when
 * invoked.
 */
package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue

internal class GetIssueAccessTimestampMessage(private val issue: Issue, private val timestamp: Long) : () -> String {

    override fun invoke() = "getIssueAccessTimestamp(${issue.id}) -> $timestamp"
}
