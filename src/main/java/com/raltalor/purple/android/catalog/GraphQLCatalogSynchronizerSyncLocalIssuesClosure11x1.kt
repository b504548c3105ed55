/*
 * Builds the log message for a synced content item whose type is not recognized, embedding that
 * item's string form.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter3.ContentSyncConnectionFields

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure11x1(private val content: ContentSyncConnectionFields.Content) : () -> String {
    override fun invoke(): String {
        return "Unknown content type: $content"
    }
}
