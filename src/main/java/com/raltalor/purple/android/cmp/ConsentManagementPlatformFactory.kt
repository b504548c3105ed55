/*
 * Chooses and builds the consent management platform the app uses. A class name may be given in
 * the application manifest meta-data. If it is absent or blank, or if loading or constructing that
 * class fails for any reason, a DefaultConsentManagementPlatform is returned instead, so creation
 * never ends in an exception. Every platform built by one factory gets the same lazily created
 * CmpContext.
 */
package com.raltalor.purple.android.cmp

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.config.StringLookup
import com.raltalor.purple.android.consent.CmpContext
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import device.LocaleProvider
import mu.KLogging
import java.lang.reflect.Constructor

/**
 * Class responsible for creating the right instance of [ConsentManagementPlatform] depending on configuration.
 */
class ConsentManagementPlatformFactory(
    private val application: Application,
    private val settingsManager: SettingsStore,
    private val dynamicConfigManager: StringLookup,
    private val configurationManager: AppConfigProvider,
    private val localeProvider: LocaleProvider
) {

    /**
     * Set only after a custom class has been constructed. The fallback path never resets it, so
     * once true it stays true for this factory.
     */
    private var isCustomPlatformLoaded = false

    /**
     * The fully qualified class name of a custom consent management platform.
     */
    private val consentManagementPlatformClassName: String? by lazy {
        // read from the application's manifest meta-data
        val appInfo: ApplicationInfo = application.packageManager.getApplicationInfo(
            application.packageName,
            PackageManager.GET_META_DATA
        )
        // The lookup runs on first access, which happens inside the try of
        // createConsentManagementPlatform. If the lookup throws, the caller gets the default
        // platform.
        appInfo.metaData.getString("com.raltalor.purple.android.consent.ConsentManagementPlatform")
    }

    private val cmpContext: CmpContext by lazy {
        CmpContext(
            application = application,
            settingsManager = settingsManager,
            dynamicConfigManager = dynamicConfigManager,
            configurationManager = configurationManager,
            localeProvider = localeProvider
        )
    }

    fun createConsentManagementPlatform(): ConsentManagementPlatform {
        return try {
            val consentManagementPlatformClassName = consentManagementPlatformClassName
            if (consentManagementPlatformClassName.isNullOrBlank()) {
                DefaultConsentManagementPlatform(cmpContext = cmpContext)
            } else {
                // asSubclass throws ClassCastException when the named class does not extend
                // ConsentManagementPlatform. A missing class throws too, and both cases end in the
                // catch below.
                val clazz: Class<out ConsentManagementPlatform> =
                    application.classLoader.loadClass(consentManagementPlatformClassName)
                        .asSubclass(ConsentManagementPlatform::class.java)
                // The class must declare a public constructor that takes exactly one CmpContext,
                // because getConstructor only finds public constructors.
                val constructor: Constructor<out ConsentManagementPlatform> = clazz.getConstructor(CmpContext::class.java)
                constructor.newInstance(cmpContext).also {
                    isCustomPlatformLoaded = true
                }
            }
        } catch (e: Exception) {
            CrashReportManager.logException(
                "Could not create consent management platform: ${e.message}", e
            )
            DefaultConsentManagementPlatform(cmpContext = cmpContext)
        }
    }

    fun isCustomPlatformLoaded(): Boolean = isCustomPlatformLoaded

    companion object : KLogging()
}
