/*
 * Builds the log message for deleting a local-only bundle, embedding that bundle's string form.
 */
package com.raltalor.purple.android.catalog

import app.catalog.db.DatabaseCatalogBundle

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure7x1(private val bundle: DatabaseCatalogBundle) : () -> String {
    override fun invoke(): String {
        return "Deleting local only bundle: $bundle"
    }
}
