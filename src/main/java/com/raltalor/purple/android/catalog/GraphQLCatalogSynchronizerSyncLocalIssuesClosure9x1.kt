/*
 * Builds the log message for deleting a local-only post, embedding that post's string form.
 */
package com.raltalor.purple.android.catalog

import app.catalog.db.CatalogPost

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure9x1(private val post: CatalogPost) : () -> String {
    override fun invoke(): String {
        return "Deleting local only post: $post"
    }
}
