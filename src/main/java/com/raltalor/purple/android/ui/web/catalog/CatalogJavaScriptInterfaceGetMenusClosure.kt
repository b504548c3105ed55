/*
 * Parses the menus JSON from the web page into GetMenusParams, using default params when parsing
 * fails or yields null. It then runs the menus request on the IO dispatcher through
 * CatalogJavaScriptInterfaceGetMenusClosure1x1 and hands its result back to the suspended caller.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetMenusParams
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class CatalogJavaScriptInterfaceGetMenusClosure(
    private val menusJson: String,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Only JsonSyntaxException is caught and logged at debug level; any other exception
        // propagates, while the elvis default also covers a null parse result.
        val menus = try {
            gson.fromJson(menusJson, GetMenusParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.debug(JavaScriptApiUtilParseAsClosure(menusJson, e))
            null
        } ?: GetMenusParams()
        return withContext(
            catalogJavaScriptInterface.dispatcherProvider.io,
            CatalogJavaScriptInterfaceGetMenusClosure1x1(catalogJavaScriptInterface, menus)
        )
    }
}
