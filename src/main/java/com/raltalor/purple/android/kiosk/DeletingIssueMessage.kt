/*
 * Lazily builds the log text naming an issue about to be deleted.
 */
package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue

internal class DeletingIssueMessage(private val issue: Issue) : () -> String {

    override fun invoke() = "Deleting issue $issue"
}
