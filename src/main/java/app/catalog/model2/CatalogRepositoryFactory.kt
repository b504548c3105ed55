/*
 * Builds the GraphQL catalog repository around two Apollo clients that share one server URL and
 * one OkHttp client, one with a normalized cache and one without. By default the cache comes from
 * createCacheFactory, which deletes catalogcache.db when the device is online and then returns an
 * in-memory cache, so cached responses last only as long as the process.
 */
package app.catalog.model2

import android.content.Context
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.api.NormalizedCacheFactory
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.network.okHttpClient
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object CatalogRepositoryFactory {

    /**
     * The normalized cache is applied only when a factory is given; passing null builds a client
     * with no normalized cache at all.
     */
    private fun createApolloClient(
        serverUrl: String,
        okHttpClient: OkHttpClient,
        normalizedCacheFactory: NormalizedCacheFactory?
    ): ApolloClient =
        ApolloClient.Builder()
            .serverUrl(serverUrl)
            .okHttpClient(okHttpClient)
            .apply {
                normalizedCacheFactory?.let {
                    normalizedCache(it)
                }
            }
            .build()

    private fun createCacheFactory(
        context: Context,
        connectivityService: ConnectivityService
    ): NormalizedCacheFactory {
        // Start with an empty cache whenever the network is reachable
        if (connectivityService.isConnected()) {
            // Removes the leftover cache file from disk; when offline the file stays, but the
            // returned cache is in memory either way.
            context.deleteDatabase("catalogcache.db")
        }
        // apollo-normalized-cache-sqlite-android is not served: the cache lives in memory
        return MemoryCacheFactory()
    }

    /**
     * Callers may pass their own normalizedCacheFactory; the default is built at call time, so the
     * connectivity check and the deletion run on every call that omits it.
     */
    fun createRepository(
        context: Context,
        serverUrl: HttpUrl,
        queryProvider: CatalogService,
        catalogDatabase: CatalogDatabase,
        entitlementManager: Lazy<EntitlementManager>,
        connectivityService: ConnectivityService,
        appCoroutineScope: CoroutineScope,
        issueContentManager: Lazy<IssueContentManager>,
        okHttpClient: OkHttpClient,
        normalizedCacheFactory: NormalizedCacheFactory = createCacheFactory(context, connectivityService),
    ) =
        GraphQLCatalogRepository(
            createApolloClient(serverUrl.toString(), okHttpClient, normalizedCacheFactory),
            // second client works without the normalized cache
            createApolloClient(serverUrl.toString(), okHttpClient, null),
            queryProvider,
            catalogDatabase,
            entitlementManager,
            issueContentManager,
            appCoroutineScope
        )
}
