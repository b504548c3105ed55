/*
 * Builds the log message for keeping a local-only preview issue instead of deleting it, because it
 * is open at the moment.
 */
package com.raltalor.purple.android.catalog

import app.catalog.db.PreviewIssue

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure5x1(private val previewIssue: PreviewIssue) : () -> String {
    override fun invoke(): String {
        return "Skip deleting local only preview issue because it is currently opened: $previewIssue"
    }
}
