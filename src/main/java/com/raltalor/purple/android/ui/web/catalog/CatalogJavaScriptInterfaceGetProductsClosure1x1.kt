/*
 * Loads the products for one productId from the repository, passing only the fetchOptions from the
 * parsed params, and repackages the repository result into a GetProductsResult for the web side.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetProductsParams
import app.catalog.model2.GetProductsResult
import app.catalog.model2.PropertyFilterInput
import kotlinx.coroutines.CoroutineScope

internal class CatalogJavaScriptInterfaceGetProductsClosure1x1(
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
    private val productId: String,
    private val params: GetProductsParams
) : suspend (CoroutineScope) -> GetProductsResult {

    override suspend fun invoke(scope: CoroutineScope): GetProductsResult {
        // issues is derived rather than fetched: it keeps only the elements of contents that are
        // PropertyFilterInput instances, in their original order, so contents with none of them
        // gives an empty list.
        return catalogJavaScriptInterface.repository
            .getProducts(productId, params.fetchOptions)
            .let { contentsResult ->
                GetProductsResult(
                    contents = contentsResult.contents,
                    subscriptions = contentsResult.subscriptions,
                    publicationProducts = contentsResult.publicationProducts,
                    issues = contentsResult.contents.filterIsInstance<PropertyFilterInput>()
                )
            }
    }
}
