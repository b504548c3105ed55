/*
 * Reads the app's fixed settings from Android resources once, while the object is built, and
 * serves them through AppConfigProvider together with the AppConfig delivered at run time. That
 * runtime config starts as null. updateAppConfig stores it in appConfig and pushes it to
 * appConfigFlow, and the auth members read it on each call, falling back to AuthConfig.None or
 * false while it is unset. The instance also registers itself with MetadataManager and answers
 * getMetadata with app, device and locale values. Fields are filled top to bottom, so a field that
 * reads another, such as testMode, must stay below it.
 */
package com.raltalor.purple.android.config

import android.app.Application
import android.os.Build
import app.navigation.ArrayResources
import app.navigation.DialogStrings
import app.navigation.IntegerResources
import app.navigation.StorytellingBoolResources
import com.raltalor.purple.android.R
import com.raltalor.purple.storytellingengine.android.StyleIds
import kotlinx.coroutines.flow.MutableStateFlow
import device.LocaleProvider
import mu.KLogging
import metadata.MetadataManager
import config.AppBoolResources
import utils.ByteFormatter as BooleanFormatter
import util.BuildInfo
import java.util.Locale

class AppConfigManager(
    private val application: Application,
    private val localeProvider: LocaleProvider,
    metadataManager: MetadataManager
) : AppConfigProvider, MetadataManager.MetadataListener {

    companion object : KLogging()

    /**
     * Null until updateAppConfig is called, and only this class can set it.
     */
    override var appConfig: AppConfig? = null
        private set

    /**
     * A MutableStateFlow compares values by equality, so setting an equal AppConfig again sends
     * nothing to collectors.
     */
    override val appConfigFlow: MutableStateFlow<AppConfig?>

    override val appId: String = binding(DialogStrings.appId)

    override val appName: String = binding(DialogStrings.appName)

    override val appVersion: String = binding(DialogStrings.appVersion)

    /** The catalog server: the system property purple.baseUrl where set (a run on this machine), else the build's. */
    override val managerBaseUrl: String = System.getProperty("purple.baseUrl") ?: binding(DialogStrings.managerBaseUrl)

    /**
     * The resource string is uppercased with the root locale and matched by enum name, so "test"
     * becomes TEST. A value naming neither constant makes valueOf throw, and the constructor
     * fails.
     */
    override val releaseMode: ReleaseMode =
        binding<String>(
            DialogStrings.releaseMode
        ).uppercase(Locale.ROOT).let(ReleaseMode::valueOf)

    /**
     * Picks the tablet or phone resource by BooleanFormatter.isTablet, then maps it to the enum
     * the same way as releaseMode.
     */
    private val screenOrientation: ScreenOrientation =
        binding<String>(
            if (BooleanFormatter.isTablet(application)) {
                DialogStrings.screenOrientationTablet
            } else {
                DialogStrings.screenOrientationPhone
            }
        ).uppercase(Locale.ROOT).let(ScreenOrientation::valueOf)

    val locales: Array<String> = binding(ArrayResources.locales)

    val presenters: Array<String> = binding(ArrayResources.presenters)

    private val appUrl: String = binding(DialogStrings.appUrl)

    private val contentUrl: String = binding(DialogStrings.contentUrl)

    private val debugEnabled = binding<Boolean>(StorytellingBoolResources.debugEnabled)

    private val analyticsEnabled = binding<Boolean>(StorytellingBoolResources.analyticsEnabled)

    private val offlineEnabled = binding<Boolean>(StorytellingBoolResources.offlineEnabled)

    private val trackingEnabled = binding<Boolean>(StorytellingBoolResources.trackingEnabled)

    private val pushEnabled = binding<Boolean>(StorytellingBoolResources.pushEnabled)

    private val shareEnabled = binding<Boolean>(StorytellingBoolResources.shareEnabled)

    private val legacyNavigation = binding<Boolean>(AppBoolResources.legacyNavigation)

    private val autoLogin = binding<Boolean>(AppBoolResources.autoLogin)

    private val wideScreen = binding<Boolean>(StorytellingBoolResources.wideScreen)

    override val webHost: String = binding(DialogStrings.webHost)

    override val termsUrl = binding<String>(DialogStrings.termsUrl)

    override val privacyUrl = binding<String>(DialogStrings.privacyUrl)

    val minWidth: Int = binding(IntegerResources.minWidth)

    val maxHeight: Int = binding(IntegerResources.maxHeight)

    val tabletColumns: Int = binding(IntegerResources.tabletColumns)

    val tabletRows: Int = binding(IntegerResources.tabletRows)

    /**
     * Relies on releaseMode being initialized above it.
     */
    private val testMode = (releaseMode == ReleaseMode.TEST)

    private val notProductionBuild = !BuildInfo.isProductionBuild()

    override val versionInfo = mapOf(
        "pk_version" to application.getString(DialogStrings.purpleVersion),
        "pk_scm_version" to application.getString(DialogStrings.purpleScmVersion),
        "ste_version" to application.getString(StyleIds.themeTransparent),
        "ste_scm_version" to application.getString(StyleIds.themeOverlay),
    )

    // Reads a resource value of the requested type
    private inline fun <reified T> binding(resId: Int): T {
        // Chooses the getter by the reified type. String arrays, booleans and ints use their typed
        // getters, and every other type, String included, falls back to getString and is cast to
        // T.
        return when (T::class) {
            Array<String>::class -> application.resources.getStringArray(resId) as T
            Boolean::class -> application.resources.getBoolean(resId) as T
            Int::class -> application.resources.getInteger(resId) as T
            else -> application.resources.getString(resId) as T
        }
    }

    init {
        metadataManager.addListener(this)
        // Runs after all the property initializers above, so the flow starts with a null
        // appConfig.
        appConfigFlow = MutableStateFlow(appConfig)
    }

    val isAnalyticsEnabled: Boolean
        get() = analyticsEnabled
    val isNotProductionBuild: Boolean
        get() = notProductionBuild
    val isTrackingEnabled: Boolean
        get() = trackingEnabled
    val isPushEnabled: Boolean
        get() = pushEnabled
    val isShareEnabled: Boolean
        get() = shareEnabled
    val isTestMode: Boolean
        get() = testMode

    /**
     * Sets the field before the flow, so a collector woken by the new value reads the same config
     * from appConfig.
     */
    fun updateAppConfig(appConfig: AppConfig) {
        this.appConfig = appConfig
        appConfigFlow.value = appConfig
    }

    /**
     * Builds a new map on each call, so the locale and the deeplink scheme resource are read again
     * each time. preview_app is "true" only in TEST mode.
     */
    override fun getMetadata(): Map<String, String> {
        return mapOf(
            "app_id" to appId,
            "app_version" to appVersion,
            "preview_app" to (releaseMode == ReleaseMode.TEST).toString(),
            "device_model" to Build.MODEL,
            "device_os" to Build.VERSION.RELEASE,
            "platform" to "android",
            "locale" to localeProvider.getLocale().toString(),
            "manager_base_url" to managerBaseUrl,
            "bundle_id" to application.packageName,
            "deeplink_scheme" to binding<String>(DialogStrings.deeplinkScheme),
            "purple_version" to application.getString(DialogStrings.purpleVersion)
        )
    }

    /**
     * Reads the current appConfig each time and returns None while no config has been set.
     */
    override val authConfig: AuthConfig
        get() = appConfig?.entitlementConfig ?: AuthConfig.None

    override val isAutoLogin: Boolean
        get() = autoLogin

    /**
     * False while appConfig is null or its entitlement is not OAuth.
     */
    override val isOauthLogin: Boolean
        get() = appConfig?.entitlementConfig is AuthConfig.OAuth

    override val isDebugEnabled: Boolean
        get() = debugEnabled

    override val isOfflineEnabled: Boolean
        get() = offlineEnabled

    override val isLegacyNavigation: Boolean
        get() = legacyNavigation

    /**
     * Unlike the fields above, this and customUrl read their resource on every call.
     */
    override fun shouldLoadCustomUrl(): Boolean = binding(R.bool.app_load_custom_url)

    override fun customUrl(): String = binding(R.string.app_custom_url)
}
