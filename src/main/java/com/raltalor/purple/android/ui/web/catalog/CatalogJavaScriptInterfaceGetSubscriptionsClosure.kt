/*
 * Parses a JSON subscription query and loads one page of app subscriptions, with filter, sort and
 * cursor paging taken from the parsed parameters. Parsing runs in the caller's context, and only
 * the repository call moves to the IO dispatcher.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetSubscriptionsParams
import app.catalog.model2.AppSubscription
import app.catalog.model2.Page
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Parses the subscription query from [json], falling back to default parameters if it cannot be parsed,
 * and loads the matching subscriptions on the IO dispatcher.
 */
internal class CatalogJavaScriptInterfaceGetSubscriptionsClosure(
    private val json: String,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
) : suspend (CoroutineScope) -> Page<AppSubscription> {

    override suspend fun invoke(scope: CoroutineScope): Page<AppSubscription> {
        val params = try {
            gson.fromJson(json, GetSubscriptionsParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.error(JavaScriptApiUtilParseAsClosure(json, e))
            // Returning null lets the elvis operator substitute default parameters, the same path
            // taken when Gson yields null, so a syntax error still produces a query.
            null
        } ?: GetSubscriptionsParams()

        // withContext suspends until the repository returns, then hands back its page as the
        // result.
        return withContext(catalogJavaScriptInterface.dispatcherProvider.io) {
            catalogJavaScriptInterface.repository.getSubscriptions(
                subscriptionFilter = params.subscriptionFilter,
                sort = params.sort,
                first = params.first,
                after = params.after,
                fetchOptions = params.fetchOptions,
            )
        }
    }
}
