/*
 * Maps one contents-connection entry to an Identifiable catalog item through its content fields.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.adapter3.ContentsConnectionFields
import app.catalog.model2.Identifiable

internal class GraphQLCatalogRepositoryGetContentsClosure3x1(
    private val repository: GraphQLCatalogRepository,
) : suspend (ContentsConnectionFields.Content) -> Identifiable {
    /**
     * The repository is held only to supply getIssueState to the conversion.
     */
    override suspend operator fun invoke(content: ContentsConnectionFields.Content): Identifiable = content.contentFields.toCatalogContent(repository::getIssueState)
}
