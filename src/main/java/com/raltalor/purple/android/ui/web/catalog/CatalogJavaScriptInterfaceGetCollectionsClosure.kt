package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetCollectionsParams
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Parses the collection parameters from [json] and fetches the collections on the dispatcher
 * of the [catalogJavaScriptInterface].
 */
internal class CatalogJavaScriptInterfaceGetCollectionsClosure(
    private val json: String,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Falls back to the default parameters if the json can't be parsed
        val params =
            with(gson) {
                // Only JsonSyntaxException is caught, so any other exception from parsing reaches
                // the caller. Gson returns null for an empty string, which also gets the defaults
                // below.
                try {
                    fromJson(json, GetCollectionsParams::class.java)
                } catch (e: JsonSyntaxException) {
                    logger.debug(JavaScriptApiUtilParseAsClosure(json, e))
                    null
                }
            } ?: GetCollectionsParams()
        // elementsParams is read here and passed separately from params to the closure.
        val elementsParams = params.elementsParams
        // Suspends until the fetch finishes on the io dispatcher, keeping it off the calling
        // thread.
        return withContext(
            catalogJavaScriptInterface.dispatcherProvider.io,
            CatalogJavaScriptInterfaceGetCollectionsClosure1x1(catalogJavaScriptInterface, params, elementsParams)
        )
    }
}
