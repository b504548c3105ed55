/*
 * Answers the kiosk's configuration questions from two sources. Ids, urls, flags and cleanup
 * defaults come from the app's string, bool and integer resources; base url, app id, version,
 * release mode, auto login and entitlement come from the AppConfigProvider. Nothing is cached, so
 * every getter reads its source again on each call and follows the current app config. All
 * entitlement checks derive from authConfig.
 */
package app.stage.factory

import android.app.Application
import com.raltalor.purple.android.R
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.AuthConfig
import com.raltalor.purple.android.config.ReleaseMode
import kotlinx.coroutines.flow.StateFlow

/**
 * The kiosk's configuration: its server and pages from the app's resources, its entitlement (login) mode from the
 * app config that the server sends.
 */
class KioskConfigurationManager(
    private val application: Application,
    private val appConfigProvider: AppConfigProvider
) {

    /**
     * The manager's base url comes from the provider, unlike the kiosk, feed and home urls, which
     * are resources.
     */
    fun baseUrl(): String = appConfigProvider.managerBaseUrl

    fun apiKey(): String = application.getString(R.string.kiosk_api_key)

    val kioskId: String
        get() = application.getString(R.string.kiosk_id)

    fun appId(): String = appConfigProvider.appId

    fun appVersion(): String = appConfigProvider.appVersion

    fun releaseMode(): ReleaseMode = appConfigProvider.releaseMode

    /**
     * This is null while the provider holds no app config, and the entitlement checks below then
     * see AuthConfig.None.
     */
    fun appConfig(): AppConfig? = appConfigProvider.appConfig

    /**
     * As a StateFlow it hands a new collector the current value at once, including null.
     */
    val configurationFlow: StateFlow<AppConfig?>
        get() = appConfigProvider.appConfigFlow

    /**
     * With no config, or with a config whose entitlementConfig is null, this yields
     * AuthConfig.None.
     */
    fun authConfig(): AuthConfig = appConfig()?.entitlementConfig ?: AuthConfig.None

    val isEntitlementEnabled: Boolean
        get() = authConfig() != AuthConfig.None

    /**
     * This gives the same answer as isEntitlementEnabled, for callers that expect a function.
     */
    fun isEntitlementLoginEnabled(): Boolean = isEntitlementEnabled

    /**
     * This is true only for the OAuth kind; any other non-None config leaves entitlement enabled
     * but this false.
     */
    val isOauthLoginEnabled: Boolean
        get() = authConfig() is AuthConfig.OAuth

    fun isAutoLoginEnabled(): Boolean = appConfigProvider.isAutoLogin

    fun isLogoutUpdateRequired(): Boolean = application.resources.getBoolean(R.bool.kiosk_logout_update_required)

    val isForcedLogin: Boolean
        get() = application.resources.getBoolean(R.bool.kiosk_forced_login)

    val isLoginOnStartEnabled: Boolean
        get() = application.resources.getBoolean(R.bool.kiosk_login_on_start)

    fun isKioskMode(): Boolean = application.resources.getBoolean(R.bool.kiosk_mode)

    fun isKioskAutoStart(): Boolean = application.resources.getBoolean(R.bool.kiosk_auto_start)

    fun isStorageCheckEnabled(): Boolean = application.resources.getBoolean(R.bool.kiosk_storage_check)

    fun getEntitlementLoginUrl(): String = application.getString(R.string.kiosk_entitlement_login_url)

    val kioskUrl: String
        get() = application.getString(R.string.kiosk_url)

    val feedUrl: String
        get() = application.getString(R.string.kiosk_feed_url)

    val subscriptionsUrl: String
        get() = application.getString(R.string.kiosk_subscriptions_url)

    val homeUrl: String
        get() = application.getString(R.string.kiosk_home_url)

    fun isCleanupEnabledByDefault(): Boolean = application.resources.getBoolean(R.bool.kiosk_cleanup_enabled)

    fun defaultMode(): String = application.getString(R.string.kiosk_cleanup_mode)

    fun defaultAmountLimit(): Int = application.resources.getInteger(R.integer.kiosk_cleanup_amount_limit)

    fun defaultTimeLimit(): Int = application.resources.getInteger(R.integer.kiosk_cleanup_time_limit)
}
