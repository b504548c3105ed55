package com.raltalor.purple.android.config

import kotlinx.coroutines.flow.StateFlow

/**
 * Build-resource settings plus the server-sent config; observe appConfigFlow to react to config
 * updates instead of polling appConfig.
 */
interface AppConfigProvider {

    /**
     * Retrieves the app config.
     *
     * @return the app config, can be `null` until the  settings have been loaded at app start up
     * or when the config is locked or an update is required
     */
    val appConfig: AppConfig?

    val appConfigFlow: StateFlow<AppConfig?>

    val appId: String
    val appName: String
    val appVersion: String
    val termsUrl: String
    val privacyUrl: String
    val releaseMode: ReleaseMode
    val webHost: String
    val managerBaseUrl: String
    val isAutoLogin: Boolean
    val isOauthLogin: Boolean
    val authConfig: AuthConfig
    val isOfflineEnabled: Boolean
    val isDebugEnabled: Boolean
    val isLegacyNavigation: Boolean

    val versionInfo: Map<String, String>

    fun shouldLoadCustomUrl(): Boolean

    fun customUrl(): String
}
