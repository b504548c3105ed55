/*
 * Tests the resources manager that PurpleAppResourcesManagerFactory builds from this test's own
 * application, preference store, config manager and a locale provider that reads the mutable
 * locale field. Each test writes files straight into filesDir/resources and then creates a manager
 * over them. Connectivity is removed before every test, so an update can never download and must
 * work from what is already installed. The tests check three things: an update with a matching
 * last-modified reports one change and lets the dynamic config load config.json; files are found
 * by locale; and offline failures come back both in the result and through each listener's
 * onError.
 */
package com.raltalor.purple.android.resources

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.injection2.PurpleAppResourcesManagerFactory
import app.preferences.SharedPreferenceStore
import com.raltalor.purple.android.AndroidAssetReader
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.config.AuthConfig
import com.raltalor.purple.android.config.PurpleDynamicConfigManagerFactory
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import device.DataSource
import device.LocaleProvider
import java.io.File
import java.util.Locale
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metadata.PurpleMetadataManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.DefaultDispatcherProvider

/**
 * The resources package in filesDir/resources serves the app's dynamic files by locale, an update tells
 * the listeners, and the dynamic config reads config.json from it.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class AppResourcesTest {

    /**
     * The Robolectric application; its filesDir holds the resources directory that both the tests
     * and the manager use.
     */
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Backed by the default shared preferences; the first test stores the installed package's
     * last-modified value here before the manager is created.
     */
    private val preferenceStore =
        SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))

    /**
     * Holds the app config that the manager reads; until updateAppConfig is called, an update
     * fails with "No app config", as the third test expects.
     */
    private val configManager = AppConfigFactory.newInstance(application, DataSource(application), PurpleMetadataManager())

    /**
     * Unconfined main dispatchers run main-thread work inline in the calling thread, so
     * runBlocking sees its results without a looper being pumped.
     */
    private val dispatcherProvider =
        DefaultDispatcherProvider(main = Dispatchers.Unconfined, mainImmediate = Dispatchers.Unconfined)

    /**
     * writeResource writes below this directory, and the lookups in the tests expect the manager
     * to read from the same place.
     */
    private val resourcesDirectory = File(application.filesDir, "resources")

    /**
     * A var, because the provider below reads it on every call; the locale test changes it between
     * lookups on a single manager.
     */
    private var locale = Locale.ENGLISH

    /**
     * Each call builds a new manager through the factory's get(), with one Provider lambda for
     * each dependency.
     */
    private fun resourcesManager(): PurpleAppResourcesManager = PurpleAppResourcesManagerFactory.create(
        Provider { application },
        Provider { AndroidAssetReader(application) },
        Provider { preferenceStore },
        Provider { configManager },
        Provider { ConnectivityServiceImpl(application) },
        Provider { OkHttpClient() },
        Provider {
            // Returns the field's current value instead of capturing it once, so later changes to
            // locale reach a manager that already exists.
            object : LocaleProvider {
                override fun getLocale(): Locale = locale
            }
        },
        Provider { dispatcherProvider }
    ).get()

    /**
     * The path is relative to the resources directory: "de_AT/app_menu.xml" becomes
     * filesDir/resources/de_AT/app_menu.xml, and mkdirs creates the locale folder first.
     */
    private fun writeResource(path: String, text: String) {
        File(resourcesDirectory, path).apply { parentFile!!.mkdirs() }.writeText(text)
    }

    /**
     * The URL points at port 1 on loopback, where nothing answers. The update outcome depends on
     * lastModified: 7 matches the stored value in the first test but has nothing installed behind
     * it in the third.
     */
    private fun serverConfig(lastModified: Long) = AppConfig(
        ResourcesConfig("http://127.0.0.1:1/content/resources.zip", lastModified),
        AuthConfig.None,
        SharingConfig("purple://app", "purple://content")
    )

    /**
     * Records every onChanged flag and every onError exception in the order they arrive.
     */
    private class RecordingListener : ResourceStore.Listener {
        val changes = mutableListOf<Boolean>()
        val errors = mutableListOf<Exception>()
        override fun onChanged(changed: Boolean) {
            changes += changed
        }

        override fun onError(e: Exception) {
            errors += e
        }
    }

    /**
     * A null active network makes ConnectivityServiceImpl report offline, so any update that needs
     * a download fails without touching the network.
     */
    @Before
    fun goOffline() {
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
    }

    @Test
    fun installedResourcesServeTheDynamicConfigAfterTheStartUpdate() {
        writeResource("default/config.json", """{"app_sharing_text": "Read {{appName}}"}""")
        // The stored value 7 equals serverConfig(7L), so the installed files count as current and
        // no download is needed.
        preferenceStore.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", 7L)
        configManager.updateAppConfig(serverConfig(7L))
        val resourcesManager = resourcesManager()
        val dynamicConfigManager = PurpleDynamicConfigManagerFactory.newInstance(application, resourcesManager, dispatcherProvider)
        val listener = RecordingListener()
        resourcesManager.addListener(listener)

        val result = runBlocking { resourcesManager.update(true) }

        assertTrue(result.isSuccess())
        // The update reports exactly one change, and that change is true.
        assertEquals(listOf(true), listener.changes)
        // The 10-second timeout makes a load that never finishes fail the test instead of hanging
        // it.
        runBlocking { withTimeout(10_000) { dynamicConfigManager.waitForLoad() } }
        // The {{appName}} placeholder comes back unresolved, and a key absent from config.json
        // looks up as null.
        assertEquals("Read {{appName}}", dynamicConfigManager.lookup("app_sharing_text"))
        assertNull(dynamicConfigManager.lookup("content_sharing_text"))
    }

    @Test
    fun filesAreLookedUpByLocaleThenLanguageThenDefault() {
        writeResource("default/app_menu.xml", "default")
        writeResource("de/app_menu.xml", "de")
        writeResource("de_AT/app_menu.xml", "de_AT")
        writeResource("fr_CA/app_menu.xml", "fr_CA")
        val resourcesManager = resourcesManager()

        // de_AT matches its own folder. de_CH has no folder, so it falls back to the de folder.
        // fr_FR has neither fr_FR nor fr, so it takes fr_CA, which has the same language. Japanese
        // matches nothing and ends in default.
        locale = Locale("de", "AT")
        assertEquals("de_AT", resourcesManager.getFile("app_menu.xml")!!.readText())
        locale = Locale("de", "CH")
        assertEquals("de", resourcesManager.getFile("app_menu.xml")!!.readText())
        locale = Locale("fr", "FR")
        assertEquals("fr_CA", resourcesManager.getFile("app_menu.xml")!!.readText())
        locale = Locale.JAPANESE
        assertEquals("default", resourcesManager.getFile("app_menu.xml")!!.readText())
        // A file found in no folder gives null from getFile and false from exists.
        assertNull(resourcesManager.getFile("tracking_config.json"))
        assertFalse(resourcesManager.exists("tracking_config.json"))
    }

    @Test
    fun offlineWithoutInstalledResourcesTheUpdateFails() {
        val resourcesManager = resourcesManager()
        val listener = RecordingListener()
        resourcesManager.addListener(listener)

        val noConfig = runBlocking { resourcesManager.update(true) }
        // A config now exists, but nothing is installed and no last-modified is stored, so offline
        // the download cannot happen.
        configManager.updateAppConfig(serverConfig(7L))
        val notInstalled = runBlocking { resourcesManager.update(true) }

        assertEquals("No app config", noConfig.exception().message)
        assertEquals("Need to download resources but we are offline", notInstalled.exception().message)
        // Each failure also reaches the listener, in order, as the same exception the result
        // holds, and onChanged is never called.
        assertEquals(listOf(noConfig.exception(), notInstalled.exception()), listener.errors)
        assertTrue(listener.changes.isEmpty())
    }
}
