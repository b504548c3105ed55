/*
 * Fetches the app catalog metadata from the interface's repository and reduces it to a
 * GetCatalogMetadataResult that carries only the active purchases, so no other metadata field
 * reaches the caller.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetCatalogMetadataResult
import kotlinx.coroutines.CoroutineScope

internal class CatalogJavaScriptInterfaceGetMetadataClosure1x1(
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> GetCatalogMetadataResult {

    override suspend fun invoke(scope: CoroutineScope): GetCatalogMetadataResult {
        return catalogJavaScriptInterface.repository
            .fetchAppCatalogMetadata()
            .let { metadata ->
                GetCatalogMetadataResult(metadata.activePurchases)
            }
    }
}
