package com.raltalor.purple.android.status

import com.raltalor.purple.android.config.AppConfig

/** The answer of the app status check: its [code], the server's app config when OK, the update url when required. */
data class AppGuardResponse(
    val code: AppGuardResponseCode,
    private val config: AppConfig? = null,
    val updateUrl: String? = null
) {
    val appConfig: AppConfig
        get() = checkNotNull(config) { "No app config with response code $code" }

    companion object {
        fun createOkResponse(appConfig: AppConfig) = AppGuardResponse(AppGuardResponseCode.OK, appConfig)

        fun createForbiddenResponse() = AppGuardResponse(AppGuardResponseCode.FORBIDDEN)

        fun createUpdateRequiredResponse(url: String) = AppGuardResponse(AppGuardResponseCode.UPDATE_REQUIRED, updateUrl = url)

        fun createLocaleChangedResponse() = AppGuardResponse(AppGuardResponseCode.LOCALE_CHANGED)

        fun createOfflineResponse() = AppGuardResponse(AppGuardResponseCode.OFFLINE)

        fun createNoStatusResponse() = AppGuardResponse(AppGuardResponseCode.UNKNOWN)
    }
}
