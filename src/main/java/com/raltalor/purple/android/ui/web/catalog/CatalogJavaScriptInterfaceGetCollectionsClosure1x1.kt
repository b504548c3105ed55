/*
 * Fetches one page of catalog collections from the repository, unpacking the collection parameters
 * and, optionally, the paging and fetch options for the collections' elements.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetCollectionsParams
import app.catalog.model.GetElementsParams
import app.catalog.model2.CatalogCollection
import app.catalog.model2.Page
import kotlinx.coroutines.CoroutineScope

internal class CatalogJavaScriptInterfaceGetCollectionsClosure1x1(
    private val cjsi: CatalogJavaScriptInterface,
    private val params: GetCollectionsParams,
    private val elementsParams: GetElementsParams?
) : suspend (CoroutineScope) -> Page<CatalogCollection> {

    override suspend fun invoke(scope: CoroutineScope): Page<CatalogCollection> {
        val repository = cjsi.repository
        val collectionFilter = params.collectionFilter
        val sort = params.sort
        val first = params.first
        val after = params.after
        val fetchOptions = params.fetchOptions
        val includeElements = params.includeElements
        // When elementsParams is null, all three element arguments are passed as null, so element
        // paging is left to the repository's handling of nulls; includeElements still comes from
        // params.
        val elementsFirst = elementsParams?.first
        val elementsAfter = elementsParams?.after
        val elementsFetchOptions = elementsParams?.fetchOptions
        return repository.getCollections(
            collectionFilter,
            sort,
            first,
            after,
            fetchOptions,
            includeElements,
            elementsFirst,
            elementsAfter,
            elementsFetchOptions
        )
    }
}
