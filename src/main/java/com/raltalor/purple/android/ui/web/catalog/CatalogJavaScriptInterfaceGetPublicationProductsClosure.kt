/*
 * Parses the JSON string into GetPublicationProductsParams, using default params when the text is
 * malformed or parses to null. It then suspends while
 * CatalogJavaScriptInterfaceGetPublicationProductsClosure1x1 runs the query on the IO dispatcher,
 * and the caller receives the page that closure returns.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetPublicationProductsParams
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class CatalogJavaScriptInterfaceGetPublicationProductsClosure(
    private val json: String,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val params = try {
            gson.fromJson(json, GetPublicationProductsParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.debug(JavaScriptApiUtilParseAsClosure(json, e))
            null
        } ?: GetPublicationProductsParams()
        // withContext accepts this object as its block because a suspend function taking a
        // CoroutineScope matches the receiver-style block type, and the repository work runs off
        // the caller's dispatcher.
        return withContext(
            catalogJavaScriptInterface.dispatcherProvider.io,
            CatalogJavaScriptInterfaceGetPublicationProductsClosure1x1(catalogJavaScriptInterface, params)
        )
    }
}
