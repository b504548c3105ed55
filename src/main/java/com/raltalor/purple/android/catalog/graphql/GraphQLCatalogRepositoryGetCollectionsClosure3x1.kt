/*
 * Turns one collections-connection edge into a CatalogCollection, packaged as a suspend function
 * object that can be passed wherever such a mapper is expected.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.adapter3.CollectionsConnectionFields
import app.catalog.model2.CatalogCollection

internal class GraphQLCatalogRepositoryGetCollectionsClosure3x1(
    private val repository: GraphQLCatalogRepository,
) : suspend (CollectionsConnectionFields.Edge) -> CatalogCollection {
    /**
     * getIssueState is passed as a bound reference for the conversion to use, not called here.
     */
    override suspend operator fun invoke(edge: CollectionsConnectionFields.Edge): CatalogCollection = edge.collection.toCatalogCollection(repository::getIssueState)
}
