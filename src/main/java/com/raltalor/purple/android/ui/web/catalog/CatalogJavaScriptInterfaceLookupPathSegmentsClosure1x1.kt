/*
 * Looks up already-parsed path segments in the catalog repository and returns the results as a
 * list.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.LookupPathSegmentsParams
import app.catalog.model2.PathSegmentLookupResult
import kotlinx.coroutines.CoroutineScope

internal class CatalogJavaScriptInterfaceLookupPathSegmentsClosure1x1(
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
    private val params: LookupPathSegmentsParams,
) : suspend (CoroutineScope) -> List<PathSegmentLookupResult> {

    override suspend fun invoke(scope: CoroutineScope): List<PathSegmentLookupResult> {
        // No dispatcher switch happens here, so the lookup runs in the caller's coroutine context.
        return catalogJavaScriptInterface.repository.lookupPathSegments(paths = params.pathSegments)
    }
}
