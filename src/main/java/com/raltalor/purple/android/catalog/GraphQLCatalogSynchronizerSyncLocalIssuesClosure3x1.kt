/*
 * Builds the log message for keeping a local-only issue instead of deleting it, because that issue
 * is open at the moment.
 */
package com.raltalor.purple.android.catalog

import app.catalog.db.DatabaseCatalogIssue

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure3x1(private val issue: DatabaseCatalogIssue) : () -> String {
    override fun invoke(): String {
        return "Skip deleting local only issue because it is currently opened: $issue"
    }
}
