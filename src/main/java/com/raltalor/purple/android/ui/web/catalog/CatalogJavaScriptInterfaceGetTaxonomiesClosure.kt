/*
 * Parses a JSON taxonomy query and loads one page of taxonomies, optionally with nested contents
 * shaped by the parsed contents parameters. Malformed JSON is logged and default parameters are
 * used instead, and only the repository call runs on the IO dispatcher.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetTaxonomiesParams
import app.catalog.model2.Page
import app.catalog.model2.CatalogTaxonomy
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Parses the taxonomy query from [json], falling back to default parameters if it cannot be parsed,
 * and loads the matching taxonomies (optionally with their contents) on the IO dispatcher.
 */
internal class CatalogJavaScriptInterfaceGetTaxonomiesClosure(
    private val json: String,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
) : suspend (CoroutineScope) -> Page<CatalogTaxonomy> {

    override suspend fun invoke(scope: CoroutineScope): Page<CatalogTaxonomy> {
        val params = try {
            gson.fromJson(json, GetTaxonomiesParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.error(JavaScriptApiUtilParseAsClosure(json, e))
            null
        } ?: GetTaxonomiesParams()
        // When contentsParams is null, every content argument below is passed as null.
        // includeContents still comes from the top-level parameters, so whether contents are
        // requested depends on that flag and not on whether this object exists.
        val contentsParams = params.contentsParams

        // The top-level filter, sort and paging apply to the taxonomies, while the
        // content-prefixed arguments shape the nested contents.
        return withContext(catalogJavaScriptInterface.dispatcherProvider.io) {
            catalogJavaScriptInterface.repository.getTaxonomies(
                taxonomyFilter = params.taxonomyFilter,
                sort = params.sort,
                first = params.first,
                after = params.after,
                fetchOptions = params.fetchOptions,
                includeContents = params.includeContents,
                contentFilter = contentsParams?.contentFilter,
                contentSort = contentsParams?.sort,
                contentFirst = contentsParams?.first,
                contentAfter = contentsParams?.after,
                contentFetchOptions = contentsParams?.fetchOptions,
            )
        }
    }
}
