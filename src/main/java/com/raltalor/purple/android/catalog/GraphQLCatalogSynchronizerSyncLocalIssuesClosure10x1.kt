/*
 * Builds the log message for removing the local-only bookmarks that belong to one content id.
 */
package com.raltalor.purple.android.catalog

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure10x1(private val contentId: String) : () -> String {
    override fun invoke(): String {
        return "Deleting local only bookmark for content: $contentId"
    }
}
