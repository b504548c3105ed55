/*
 * Turns a JSON string from a web caller into redirect query parameters and fetches one page of
 * redirects from the catalog repository. An instance is a suspend function value: invoking it
 * parses first, then moves to the IO dispatcher only for the repository call.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetRedirectsParams
import app.catalog.model2.Page
import app.catalog.model2.Redirect
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Parses the redirect query from [json], falling back to default parameters if it cannot be parsed,
 * and loads the matching redirects on the IO dispatcher.
 */
internal class CatalogJavaScriptInterfaceGetRedirectsClosure(
    private val json: String,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
) : suspend (CoroutineScope) -> Page<Redirect> {

    override suspend fun invoke(scope: CoroutineScope): Page<Redirect> {
        val params = try {
            gson.fromJson(json, GetRedirectsParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.error(JavaScriptApiUtilParseAsClosure(json, e))
            // A malformed payload is logged and replaced by default parameters, as is a null
            // result from Gson, so a syntax error does not abort the request.
            null
        } ?: GetRedirectsParams()
        return withContext(catalogJavaScriptInterface.dispatcherProvider.io) {
            catalogJavaScriptInterface.repository.getRedirects(
                redirectFilter = params.redirectFilter,
                first = params.first,
                after = params.after,
                fetchOptions = params.fetchOptions,
            )
        }
    }
}
