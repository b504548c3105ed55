/*
 * Builds a PurpleAppResourcesManager from providers of real app objects with unconfined
 * dispatchers, writes a deeplink_mappings.json into its resources directory, and sends action URLs
 * through an ActionUrlMapper and a PurpleActionUrlManager. The mappings load asynchronously after
 * onChanged, so the tests poll or wait with a deadline before relying on them. The handlers are
 * test doubles that record each URL they accept. The manager offers a URL to the last added
 * handler first and stops at the first one that returns true. An unparsable mapping file is
 * reported through the PreviewAppErrorReporter's errors flow.
 */
package com.raltalor.purple.android.actionurls

import android.app.Application
import android.content.Intent
import androidx.preference.PreferenceManager
import app.injection2.PurpleAppResourcesManagerFactory
import app.preferences.SharedPreferenceStore
import com.raltalor.purple.android.AndroidAssetReader
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.ui.errors.PreviewAppErrorReporter
import device.DataSource
import device.LocaleProvider
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metadata.PurpleMetadataManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.DefaultDispatcherProvider

/**
 * An action URL is rewritten by the deeplink_mappings.json of the resources package, opened outside the app when
 * its target is external, and otherwise offered to the registered handlers, the last added first.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ActionUrlRoutingTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Unconfined main dispatchers start dispatched work on the calling thread, so main-thread
     * steps don't wait for a looper to run them.
     */
    private val dispatcherProvider =
        DefaultDispatcherProvider(main = Dispatchers.Unconfined, mainImmediate = Dispatchers.Unconfined)

    private val errorReporter = PreviewAppErrorReporter()

    /**
     * get() builds the manager once for the whole test instance. Each provider lambda constructs a
     * new object whenever it is asked.
     */
    private val resourcesManager: PurpleAppResourcesManager = PurpleAppResourcesManagerFactory.create(
        Provider { application },
        Provider { AndroidAssetReader(application) },
        Provider {
            SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))
        },
        Provider { AppConfigFactory.newInstance(application, DataSource(application), PurpleMetadataManager()) },
        Provider { ConnectivityServiceImpl(application) },
        Provider { OkHttpClient() },
        Provider {
            // A fixed locale, so the manager sees the same language whatever the machine's default
            // is.
            object : LocaleProvider {
                override fun getLocale(): Locale = Locale.ENGLISH
            }
        },
        Provider { dispatcherProvider }
    ).get()

    /**
     * Reports its pattern as its supported URLs. handleActionUrl accepts only URLs that the same
     * pattern matches in full (matches(), not find()) and records each one in handled. Returning
     * false lets the manager move on to the next handler.
     */
    private inner class Handler(private val pattern: String) : ActionUrlHandler {
        val handled = mutableListOf<String>()

        override val supportedActionUrls: StateFlow<List<Pattern>> = MutableStateFlow(listOf(Pattern.compile(pattern)))

        override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
            val url = actionUrl.uri.toString()
            if (!Pattern.compile(pattern).matcher(url).matches()) return false
            handled += url
            return true
        }
    }

    /**
     * Writes the file under default/ before the mapper exists, and onChanged(true) then asks the
     * mapper to load it. The load finishes later, so callers must wait for mapper.mappings or for
     * a reported error.
     */
    private fun mapper(mappings: String): ActionUrlMapper {
        File(resourcesManager.getResourcesDirectory(), "default/deeplink_mappings.json")
            .apply { parentFile!!.mkdirs() }
            .writeText(mappings)
        return ActionUrlMapper(resourcesManager, errorReporter, dispatcherProvider).apply { onChanged(true) }
    }

    private fun manager(mapper: ActionUrlMapper) =
        PurpleActionUrlManager(application, mapper, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))

    @Test
    fun mappedUrlGoesToTheLastAddedHandlerThatTakesIt() = runBlocking {
        val mapper = mapper("""[{"match": "^https://example\\.org/go/(\\w+)$", "replacement": "purple://app/$1/open"}]""")
        // Polls up to 20 seconds for the asynchronous load. Without the wait the URL could pass
        // through unmapped, and neither handler's pattern would match it.
        val deadline = System.currentTimeMillis() + 20_000
        while (mapper.mappings.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val manager = manager(mapper)
        val settings = Handler("purple://app/settings/open")
        val anything = Handler("purple://.*")
        manager.addActionUrlHandler(settings)
        // anything is added last, so it is asked first and takes the mapped URL, and settings
        // never sees it.
        manager.addActionUrlHandler(anything)

        assertTrue(manager.handleActionUrl(createActionUrl("https://example.org/go/settings")))
        assertEquals(listOf("purple://app/settings/open"), anything.handled)
        assertEquals(emptyList<String>(), settings.handled)

        manager.removeActionUrlHandler(anything)
        assertTrue(manager.handleActionUrl(createActionUrl("pkapp:action/openSettings")))
        assertEquals(listOf("purple://app/settings/open"), settings.handled)
        // With anything removed, only settings' single pattern remains in the combined list.
        assertEquals(1, manager.supportedActionUrlsFlow.first().size)
    }

    @Test
    fun externalTargetsOpenOutsideTheAppAndUnknownUrlsStayUnhandled() = runBlocking {
        val manager = manager(mapper("[]"))
        val internal = Handler("purple://app/settings/open")
        manager.addActionUrlHandler(internal)

        // market: counts as external. The manager starts an ACTION_VIEW activity with the URL
        // unchanged and returns true without asking the internal handler.
        assertTrue(manager.handleActionUrl(createActionUrl("market://details?id=com.example.reader")))
        val started = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.example.reader", started.dataString)

        // No handler's pattern matches, so handleActionUrl returns false instead of throwing.
        assertFalse(manager.handleActionUrl(createActionUrl("purple://app/unknown/open")))
        assertEquals(emptyList<String>(), internal.handled)
    }

    @Test
    fun aBrokenMappingFileIsReportedAndUrlsPassUnmapped() = runBlocking {
        // With invalid JSON the mapper reports an error carrying the file's name, and map then
        // returns its input unchanged.
        val mapper = mapper("{not json")
        // withTimeout ends the test instead of letting it hang if no error is ever emitted.
        val error = withTimeout(20_000) { errorReporter.errors().first() }
        assertEquals("deeplink_mappings.json", error.fileName)
        val url = createActionUrl("https://example.org/go/settings")
        assertEquals(url, mapper.map(url))
    }
}
