/*
 * Builds the log message for deleting a local-only issue, embedding that issue's string form.
 */
package com.raltalor.purple.android.catalog

import app.catalog.db.DatabaseCatalogIssue

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure3x2(private val issue: DatabaseCatalogIssue) : () -> String {
    override fun invoke(): String {
        return "Deleting local only issue: $issue"
    }
}
