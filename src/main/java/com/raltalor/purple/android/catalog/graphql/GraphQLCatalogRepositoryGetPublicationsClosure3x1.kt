/*
 * Maps a publication to a PublicationsItem and supplies a lambda that builds its contents page
 * from the nested contents connection.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.adapter3.PublicationsConnection
import app.catalog.model2.PublicationsItem

internal class GraphQLCatalogRepositoryGetPublicationsClosure3x1(
    private val repository: GraphQLCatalogRepository,
) : suspend (PublicationsConnection.Publication) -> PublicationsItem {
    override suspend operator fun invoke(publication: PublicationsConnection.Publication): PublicationsItem =
        publication.toPublicationsItem {
            // A null connection or null fields give null; otherwise each content is converted
            // using getIssueState.
            publication.contentsConnection?.contentsConnectionFields?.toContentsPage { content ->
                content.contentFields.toCatalogContent(repository::getIssueState)
            }
        }
}
