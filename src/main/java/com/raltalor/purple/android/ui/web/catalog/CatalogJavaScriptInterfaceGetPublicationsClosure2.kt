/*
 * Parses the publications JSON into GetPublicationsParams, using defaults on malformed or null
 * input, and pulls out its nested contentsParams. It hands both to
 * CatalogJavaScriptInterfaceGetPublicationsClosure2x1 on the IO dispatcher and returns the
 * resulting page to the suspended caller.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetPublicationsParams
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class CatalogJavaScriptInterfaceGetPublicationsClosure2(
    private val json: String,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val params = try {
            gson.fromJson(json, GetPublicationsParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.debug(JavaScriptApiUtilParseAsClosure(json, e))
            null
        } ?: GetPublicationsParams()
        // contentsParams may be null, and in that case the 2x1 closure sends null for every
        // content-level argument instead of failing.
        val contentParams = params.contentsParams
        return withContext(
            catalogJavaScriptInterface.dispatcherProvider.io,
            CatalogJavaScriptInterfaceGetPublicationsClosure2x1(catalogJavaScriptInterface, params, contentParams)
        )
    }
}
