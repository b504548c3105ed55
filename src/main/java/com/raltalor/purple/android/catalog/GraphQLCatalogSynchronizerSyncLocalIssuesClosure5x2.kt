/*
 * Builds the log message for deleting a local-only preview issue, embedding its string form.
 */
package com.raltalor.purple.android.catalog

import app.catalog.db.PreviewIssue

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure5x2(private val previewIssue: PreviewIssue) : () -> String {
    override fun invoke(): String {
        return "Deleting local only preview issue: $previewIssue"
    }
}
