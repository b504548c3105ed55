/*
 * Loads app settings for a JSON request: parses the parameters with Gson, uses default parameters
 * when parsing fails or yields null, then queries the repository on the IO dispatcher.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetAppSettingsParams
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Parses the JSON parameters (falling back to defaults) and loads the app settings on the IO dispatcher. */
internal class CatalogJavaScriptInterfaceGetAppSettingsClosure(
    private val json: String,
    private val cjsi: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // A JsonSyntaxException is logged and turned into null, and the elvis then falls back to
        // GetAppSettingsParams(), so malformed syntax does not abort the call.
        val params = try {
            gson.fromJson(json, GetAppSettingsParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.error(JavaScriptApiUtilParseAsClosure(json, e))
            null
        } ?: GetAppSettingsParams()
        // The repository call is moved to cjsi's IO dispatcher, and its result is returned
        // unchanged to the caller.
        return withContext(cjsi.dispatcherProvider.io) {
            val repository = cjsi.repository
            val filter = params.appSettingFilter
            val first = params.first
            val after = params.after
            val fetchOptions = params.fetchOptions
            repository.getAppSettings(
                filter,
                first,
                after,
                fetchOptions
            )
        }
    }
}
