/*
 * Converts a page of local issue-details edges into Items, and the conversion runs each time the
 * function is invoked.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.adapter3.LocalIssueDetailsConnectionFields
import app.catalog.model.Item

internal class GraphQLCatalogRepositoryGetLocalIssueDetailsPageClosure3x1(
    val data: LocalIssueDetailsConnectionFields,
) : suspend () -> List<Item> {
    // Each edge becomes its issue, post or bundle; edges with none of them are skipped.
    override suspend operator fun invoke(): List<Item> =
        data.edges.mapNotNull { edge ->
            val content =
                edge.content.onIssue?.let {
                    val issue = it.toDatabaseIssue()
                    // A preview copy is built only when previewContentLength is present, with the
                    // length converted to Long.
                    val previewIssue = it.previewContentLength?.let { length -> it.toIssueWithPreview(issue, length.toLong()) }
                    issue.apply { this.cachedIssue = previewIssue }
                } ?: edge.content.onPost?.toCatalogPost() ?: edge.content.onBundle?.toCatalogBundle()
            content
        }
}
