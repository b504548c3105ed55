/*
 * Makes one repository getPublications call that joins the publication-level query fields from
 * GetPublicationsParams with optional content-level fields from the nested GetContentsParams. It
 * returns the resulting page of PublicationsItem.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetContentsParams
import app.catalog.model.GetPublicationsParams
import app.catalog.model2.Page
import app.catalog.model2.PublicationsItem
import kotlinx.coroutines.CoroutineScope

internal class CatalogJavaScriptInterfaceGetPublicationsClosure2x1(
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
    private val params: GetPublicationsParams,
    private val contentsParams: GetContentsParams?
) : suspend (CoroutineScope) -> Page<PublicationsItem> {

    override suspend fun invoke(scope: CoroutineScope): Page<PublicationsItem> {
        // The first six arguments come from params and the last five from contentsParams; for
        // example, when contentsParams is null, contentFilter, sort, first, after and fetchOptions
        // are each sent as null.
        return catalogJavaScriptInterface.repository
            .getPublications(
                params.publicationFilter,
                params.sort,
                params.first,
                params.after,
                params.fetchOptions,
                params.includeContents,
                contentsParams?.contentFilter,
                contentsParams?.sort,
                contentsParams?.first,
                contentsParams?.after,
                contentsParams?.fetchOptions
            )
    }
}
