/*
 * Forwards the six fields of GetPublicationProductsParams to the repository's
 * getPublicationProducts and returns the resulting page of CatalogItem unchanged. It runs in
 * whatever context the caller picked, which is the IO dispatcher in
 * CatalogJavaScriptInterfaceGetPublicationProductsClosure.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetPublicationProductsParams
import app.catalog.model2.CatalogItem
import app.catalog.model2.Page
import kotlinx.coroutines.CoroutineScope

internal class CatalogJavaScriptInterfaceGetPublicationProductsClosure1x1(
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
    private val params: GetPublicationProductsParams
) : suspend (CoroutineScope) -> Page<CatalogItem> {

    override suspend fun invoke(scope: CoroutineScope): Page<CatalogItem> {
        // The arguments are positional, so their order must match the repository signature, and
        // null or default fields are passed through untouched.
        return catalogJavaScriptInterface.repository
            .getPublicationProducts(
                params.publicationProductFilter,
                params.maxUnlockableContents,
                params.unlockableContentsFilter,
                params.first,
                params.after,
                params.fetchOptions
            )
    }
}
