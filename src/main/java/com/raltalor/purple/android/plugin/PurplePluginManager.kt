/*
 * Finds plugin classes declared in the app manifest's meta-data and creates each one by reflection
 * while the manager is being constructed. Dependencies are resolved from their providers only when
 * at least one plugin is declared, then packed into one context shared by all plugins. Plugins
 * that fail are reported and dropped, so the fixed list holds only created instances.
 */
package com.raltalor.purple.android.plugin

import android.app.Application
import android.content.pm.PackageManager
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import device.DeviceIdManager
import util.DispatcherProvider
import lifecycle.AppLifecycleService
import device.LocaleProvider
import mu.KLogging
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class PurplePluginManager(
    private val application: Application,
    private val consentManagementPlatformProvider: Provider<ConsentManagementPlatform>,
    private val deviceIdManagerProvider: Provider<DeviceIdManager>,
    private val configurationManagerProvider: Provider<AppConfigProvider>,
    private val appLifecycleServiceProvider: Provider<AppLifecycleService>,
    private val dispatcherProviderProvider: Provider<DispatcherProvider>,
    private val appCoroutineScopeProvider: Provider<CoroutineScope>,
    private val localeProviderProvider: Provider<LocaleProvider>
) : PluginManager {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this must stay
     * above the init block or the log would print null.
     */
    private val plugins = loadPlugins()

    init {
        logger.debug { "Loaded plugins: $plugins" }
    }

    private fun loadPlugins(): List<Plugin> {
        val packageManager = application.packageManager
        val packageInfo = packageManager.getApplicationInfo(
            application.packageName,
            PackageManager.GET_META_DATA
        )
        // No meta-data in the manifest means no plugins are declared.
        val metaData = packageInfo.metaData ?: return emptyList()

        // Plugins are declared as meta-data entries whose key is the class name.
        val plugins = metaData.keySet().filter {
            // Only entries whose value equals this string qualify: key com.example.MapPlugin with
            // this value yields that class name, while other or non-string values are ignored.
            metaData[it] == "com.raltalor.purple.android.plugin.PurplePlugin"
        }.toList()

        // Returning here skips every Provider.get() call, so no dependency is created when no
        // plugin is declared.
        if (plugins.isEmpty()) {
            return emptyList()
        }

        val consentManagementPlatformProvider = consentManagementPlatformProvider.get()
        val deviceIdManagerProvider = deviceIdManagerProvider.get()
        val configurationManagerProvider = configurationManagerProvider.get()
        val appLifecycleServiceProvider = appLifecycleServiceProvider.get()
        val localeProvider = localeProviderProvider.get()
        val dispatcherProvider = dispatcherProviderProvider.get()
        val appCoroutineScopeProvider = appCoroutineScopeProvider.get()
        val pluginContext = PurplePluginContext(
            application = application,
            consentManagementPlatform = consentManagementPlatformProvider,
            deviceIdManager = deviceIdManagerProvider,
            configurationManager = configurationManagerProvider,
            appLifecycleService = appLifecycleServiceProvider,
            localeProvider = localeProvider,
            dispatcherProvider = dispatcherProvider,
            appCoroutineScope = appCoroutineScopeProvider
        )

        val appClassLoader = application.classLoader
        return plugins.mapNotNull { plugin ->
            try {
                // The class must extend Plugin and have a public constructor taking one
                // PluginContext, or asSubclass or getConstructor throws.
                appClassLoader.loadClass(plugin).asSubclass(Plugin::class.java)
                    .getConstructor(PluginContext::class.java).newInstance(pluginContext)
                    .also { logger.info { "Created plugin '${it.javaClass.simpleName}' with version: '${it.version}'" } }
            } catch (ex: Exception) {
                // Only Exception is caught, so a missing class, a wrong type, an absent
                // constructor or a throwing constructor is logged and skipped, but an Error still
                // escapes construction.
                CrashReportManager.logException(
                    "Could not create plugin '$plugin': ${ex.message}",
                    ex
                )

                null
            }
        }
    }

    override fun getPlugins() = plugins

    companion object : KLogging()
}
