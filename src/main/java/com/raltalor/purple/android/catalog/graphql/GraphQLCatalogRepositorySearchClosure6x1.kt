package com.raltalor.purple.android.catalog.graphql

import app.catalog.model2.SearchResult
import app.catalog.adapter3.SearchResultConnection

internal class GraphQLCatalogRepositorySearchClosure6x1(
    private val repository: GraphQLCatalogRepository
) : suspend (SearchResultConnection.SearchResultEdge) -> SearchResult {

    override suspend fun invoke(edge: SearchResultConnection.SearchResultEdge): SearchResult {
        return edge.contentSearchResult.toSearchResult(repository::getIssueState)
    }
}
