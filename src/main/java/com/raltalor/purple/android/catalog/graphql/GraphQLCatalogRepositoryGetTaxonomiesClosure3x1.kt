/*
 * Converts one GraphQL taxonomy into a CatalogTaxonomy. It hands toCatalogTaxonomy a converter
 * that turns a contents connection into a contents page, using a nested closure bound to the same
 * repository.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model2.CatalogTaxonomy
import app.catalog.adapter3.TaxonomyFields

internal class GraphQLCatalogRepositoryGetTaxonomiesClosure3x1(
    private val repository: GraphQLCatalogRepository
) : suspend (TaxonomyFields.Taxonomy) -> CatalogTaxonomy {

    override suspend fun invoke(taxonomy: TaxonomyFields.Taxonomy): CatalogTaxonomy {
        // The lambda is only passed in here. Each time toCatalogTaxonomy calls it, a fresh nested
        // closure is built around the repository.
        return taxonomy.toCatalogTaxonomy { connection: TaxonomyFields.ContentsConnection ->
            connection.contentsConnectionFields
                .toContentsPage(
                    GraphQLCatalogRepositoryGetTaxonomiesClosure3x1x1x1(repository)
                )
        }
    }
}
