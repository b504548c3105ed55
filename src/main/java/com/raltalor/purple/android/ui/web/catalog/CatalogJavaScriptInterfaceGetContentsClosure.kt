package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetContentsParams
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Parses the content parameters from [json] and fetches the contents from the repository.
 *
 * It uses the parsed values to filter, sort and paginate the contents.
 */
internal class CatalogJavaScriptInterfaceGetContentsClosure(
    private val json: String,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Falls back to the default parameters if the json can't be parsed
        val params =
            with(gson) {
                // Only JsonSyntaxException is caught, so other parse errors propagate. An empty
                // json string yields null from Gson and also falls back to the defaults.
                try {
                    fromJson(json, GetContentsParams::class.java)
                } catch (e: JsonSyntaxException) {
                    logger.debug(JavaScriptApiUtilParseAsClosure(json, e))
                    null
                }
            } ?: GetContentsParams()
        // The repository call runs on the io dispatcher and this function suspends until it
        // returns.
        return withContext(catalogJavaScriptInterface.dispatcherProvider.io) {
            val repository = catalogJavaScriptInterface.repository
            val contentFilter = params.contentFilter
            val sort = params.sort
            val first = params.first
            val after = params.after
            val fetchOptions = params.fetchOptions
            // Filter, sort, page size (first), cursor (after) and fetch options are passed through
            // unchanged. No values are checked or clamped here.
            repository.loadContents(contentFilter, sort, first, after, fetchOptions)
        }
    }
}
