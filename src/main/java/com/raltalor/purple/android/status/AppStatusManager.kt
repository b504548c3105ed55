/*
 * Decides whether the app may run by fetching an app configuration status from the catalog
 * repository, saving it in the preference store and mapping it to an AppGuardResponse. appStatus
 * switches to the IO dispatcher and calls cachedAppGuardResponse. That method reuses the last
 * response for up to one minute; otherwise onlineAppConfig fetches a fresh status, or rebuilds one
 * from the saved status when there is no connection. The two mutable fields are shared across
 * calls, and invalidateCache forces the next call to refresh. Only an OK response passes its
 * config on to AppConfigManager.
 */
package com.raltalor.purple.android.status

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AppConfigResponse
import com.raltalor.purple.android.config.AuthConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import device.LocaleProvider
import mu.KLogging
import app.preferences.PreferenceStore

class AppStatusManager(
    private val application: Application,
    private val appConfigurationManager: AppConfigManager,
    private val connectivityService: ConnectivityService,
    private val persistentDataService: PreferenceStore,
    private val catalogRepository: GraphQLCatalogRepository,
    private val localeProvider: LocaleProvider
) {

    /**
     * Assigned in onlineAppConfig before lastCheckTimeMillis is updated, so the cached branch of
     * cachedAppGuardResponse finds it initialised.
     */
    private lateinit var currentAppGuardResponse: AppGuardResponse
    /**
     * Zero means no completed check, so the next cachedAppGuardResponse call always refetches.
     */
    private var lastCheckTimeMillis = 0L

    /**
     * Recomputed on each access, so the status is stored per appId.
     */
    private val appStatusKey: String
        get() = "app_status_${appConfigurationManager.appId}"

    /**
     * Registers the same AuthConfig adapter under each AuthConfig subclass as well, so a value
     * whose runtime class is a subclass is still written by that adapter.
     */
    private val gsonSerializer = GsonBuilder()
        .registerTypeAdapter(
            AuthConfig::class.java,
            AuthConfig.typeAdapter
        )
        .registerTypeAdapter(
            AuthConfig.Entitlement::class.java,
            AuthConfig.typeAdapter
        )
        .registerTypeAdapter(
            AuthConfig.None::class.java,
            AuthConfig.typeAdapter
        )
        .registerTypeAdapter(
            AuthConfig.OAuth::class.java,
            AuthConfig.typeAdapter
        )
        .registerTypeAdapter(
            AppConfigResponse::class.java,
            AppConfigResponse.typeAdapter
        )
        .create()

    /**
     * Reading targets the declared base types AppConfigResponse and AuthConfig, so only those are
     * registered.
     */
    private val gsonDeserializer = GsonBuilder()
        .registerTypeAdapter(
            AuthConfig::class.java,
            AuthConfig.typeAdapter
        )
        .registerTypeAdapter(
            AppConfigResponse::class.java,
            AppConfigResponse.typeAdapter
        )
        .create()

    // Reuses the last response while it is younger than the check interval.
    private suspend fun cachedAppGuardResponse(): AppGuardResponse {
        val timeNowMillis = System.currentTimeMillis()
        // The interval is 60000 ms. With the last check at time t, a call at t+60000 reuses the
        // response, while a call at t+60001 refetches.
        return if (timeNowMillis - lastCheckTimeMillis <= TimeUnit.MINUTES.toMillis(ONLINE_CHECK_INTERVAL_IN_MINUTES)) {
            currentAppGuardResponse
        } else {
            val appGuardResponse = onlineAppConfig()
            // Set only after onlineAppConfig returns, so a thrown exception leaves the old
            // timestamp and the next call retries. An offline result is also cached for the
            // interval.
            lastCheckTimeMillis = timeNowMillis

            appGuardResponse
        }
    }

    // Builds a response from the last persisted status.
    private fun resolveOfflineResponse(): AppGuardResponse =
        when (val status = restoreAppStatus()) {
            is AppConfigResponse.Available -> {
                // The stored locale is written whenever an Available status is saved online. A
                // different current locale yields a locale-changed response instead of reusing the
                // saved config.
                if (localeProvider.getLocale().toString() == storedLocale()) {
                    AppGuardResponse.createOkResponse(status.config)
                } else {
                    AppGuardResponse.createLocaleChangedResponse()
                }
            }
            is AppConfigResponse.Locked -> AppGuardResponse.createForbiddenResponse()
            is AppConfigResponse.UpdateRequired -> AppGuardResponse.createUpdateRequiredResponse(status.url)
            is AppConfigResponse.Unknown -> {
                // Unknown means nothing usable was saved. A connection then separates "no status"
                // from "offline".
                if (connectivityService.isConnected()) {
                    AppGuardResponse.createNoStatusResponse()
                } else {
                    AppGuardResponse.createOfflineResponse()
                }
            }
        }

    /**
     * A null status (failed fetch) or Unknown is not saved and falls back to whatever status was
     * saved earlier.
     */
    private fun resolveResponse(status: AppConfigResponse?): AppGuardResponse {
        return when (status) {
            is AppConfigResponse.Available -> {
                persistStatus(status)
                persistLocale()
                AppGuardResponse.createOkResponse(status.config)
            }
            is AppConfigResponse.Locked -> {
                persistStatus(status)
                AppGuardResponse.createForbiddenResponse()
            }
            is AppConfigResponse.UpdateRequired -> {
                persistStatus(status)
                AppGuardResponse.createUpdateRequiredResponse(status.url)
            }
            else -> resolveOfflineResponse()
        }
    }

    private suspend fun onlineAppConfig(): AppGuardResponse {
        return if (connectivityService.isConnected()) {
            logger.debug { "onlineAppConfig -> online" }
            // Any exception from the fetch becomes null, which resolveResponse treats like an
            // unknown status.
            val status = runCatching { catalogRepository.fetchAppConfigResponse() }.getOrNull()
            val response = resolveResponse(status)
            logger.debug { "onlineAppConfig -> online -> $response" }

            currentAppGuardResponse = response
            // Only an OK response updates the app config; every other code leaves the previous
            // config in place.
            if (currentAppGuardResponse.code == AppGuardResponseCode.OK) {
                appConfigurationManager.updateAppConfig(currentAppGuardResponse.appConfig)
            }

            return response
        } else {
            logger.debug { "onlineAppConfig -> offline" }
            currentAppGuardResponse = resolveOfflineResponse()
            if (currentAppGuardResponse.code == AppGuardResponseCode.OK) {
                appConfigurationManager.updateAppConfig(currentAppGuardResponse.appConfig)
            }

            return currentAppGuardResponse
        }
    }

    private fun persistStatus(status: AppConfigResponse) {
        persistentDataService.putString(appStatusKey, gsonSerializer.toJson(status))
    }

    private fun persistLocale() {
        persistentDataService.putString(PREF_APP_STATUS_LOCALE, localeProvider.getLocale().toString())
    }

    private fun restoreAppStatus(): AppConfigResponse {
        logger.debug { "restoreAppStatus" }
        // A missing key, or JSON that parses to null, gives Unknown through the elvis operator.
        return persistentDataService.getString(appStatusKey, null)?.let { status ->
            gsonDeserializer.fromJson(status, AppConfigResponse::class.java)
        } ?: AppConfigResponse.Unknown
    }

    private fun storedLocale(): String {
        return persistentDataService.getString(PREF_APP_STATUS_LOCALE, null)!!
    }

    /**
     * On any exception the error is logged and the response is rebuilt from saved state. That
     * fallback is not cached and does not move the timestamp.
     */
    suspend fun appStatus(): AppGuardResponse {
        return try {
            logger.debug { "appStatus" }
            withContext(Dispatchers.IO) {
                cachedAppGuardResponse().also {
                    logger.debug { "appStatus -> $it" }
                }
            }
        } catch (e: Exception) {
            logger.error { "appStatus -> error: ${e.message}" }
            resolveOfflineResponse()
        }
    }

    /**
     * Points at this app's own store listing, and setPackage limits the intent to the Play Store
     * app.
     */
    fun createPlayStoreIntent() = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("https://play.google.com/store/apps/details?id=${application.packageName}")
        setPackage("com.android.vending")
    }

    /**
     * Resetting to zero makes the next elapsed-time check exceed the interval, so the next
     * appStatus call goes online.
     */
    fun invalidateCache() {
        lastCheckTimeMillis = 0L
    }

    companion object : KLogging() {
        private const val PREF_APP_STATUS_LOCALE = "PREF_APP_STATUS_LOCALE"
        private const val ONLINE_CHECK_INTERVAL_IN_MINUTES = 1L
    }
}
