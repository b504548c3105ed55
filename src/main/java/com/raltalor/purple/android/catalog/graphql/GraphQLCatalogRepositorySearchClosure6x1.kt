/*
 * Converts one search result edge into a SearchResult by delegating to toSearchResult. The
 * repository's issue-state lookup is supplied as a function.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model2.SearchResult
import app.catalog.adapter3.SearchResultConnectionFields

internal class GraphQLCatalogRepositorySearchClosure6x1(
    private val repository: GraphQLCatalogRepository
) : suspend (SearchResultConnectionFields.Edge) -> SearchResult {

    override suspend fun invoke(edge: SearchResultConnectionFields.Edge): SearchResult {
        // getIssueState is passed as a function reference, so it runs only if and when
        // toSearchResult calls it.
        return edge.contentSearchResult.toSearchResult(repository::getIssueState)
    }
}
