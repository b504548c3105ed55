/*
 * Forwards a catalog search to the repository, unpacking the phrase, parameter and optional filter
 * values into positional arguments; the scope is not used.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.SearchFilters
import app.catalog.model.SearchParams
import kotlinx.coroutines.CoroutineScope
import app.catalog.model2.Page
import app.catalog.model2.SearchResult

/**
 * Runs a catalog search for the given phrase with the given parameters and optional filters.
 */
internal class CatalogJavaScriptInterfaceSearchClosure1x1(
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
    private val phrase: String,
    private val params: SearchParams,
    private val filters: SearchFilters?
) : suspend (CoroutineScope) -> Page<SearchResult> {

    override suspend fun invoke(scope: CoroutineScope): Page<SearchResult> {
        // Date range and sort order come from filters and are null when no filters are given;
        // search fields, sort fields, paging, content filter and fetch options always come from
        // params.
        return catalogJavaScriptInterface.repository.search(
            phrase,
            params.searchFields,
            filters?.from,
            filters?.until,
            params.sortFields,
            filters?.sortOrder,
            params.pageOffset,
            params.pageSize,
            params.contentFilter,
            params.fetchOptions
        )
    }
}
