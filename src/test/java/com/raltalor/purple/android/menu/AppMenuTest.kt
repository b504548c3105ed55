/*
 * Tests PurpleAppMenuManager, built on a real resources manager, a real PurpleActionUrlManager and
 * a real PurpleUserManager. A single fake action-URL handler is registered that supports only the
 * home and settings open URLs. menuManager can write an app_menu.xml into the resources directory
 * before building the managers. titles waits on the manager's entriesFlow until an emission has
 * the expected number of entries. The tests cover filtering by handler and by role, the fallback
 * when no file exists, and the fallback plus an error report when the file cannot be parsed.
 */
package com.raltalor.purple.android.menu

import android.app.Application
import androidx.preference.PreferenceManager
import app.injection2.PurpleAppResourcesManagerFactory
import app.preferences.SharedPreferenceStore
import com.raltalor.purple.android.AndroidAssetReader
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlMapper
import com.raltalor.purple.android.actionurls.PurpleActionUrlManager
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.entitlement.PurpleUserManager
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher
import util.DefaultDispatcherProvider

/**
 * The app menu comes from the resources package's app_menu.xml (else the app's own), and shows the entries that
 * the user's roles may see and that some action-URL handler takes.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class AppMenuTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Unconfined main dispatchers let main-dispatcher work start without draining the Robolectric
     * looper.
     */
    private val dispatcherProvider =
        DefaultDispatcherProvider(main = Dispatchers.Unconfined, mainImmediate = Dispatchers.Unconfined)

    /**
     * Collects reported errors; the broken-file test reads the first one from errors().
     */
    private val errorReporter = PreviewAppErrorReporter()

    /**
     * The same store backs the resources manager and the user manager.
     */
    private val preferences =
        SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))

    /**
     * Each collaborator is supplied through a Provider. get() returns the resources manager whose
     * directory menuManager writes into.
     */
    private val resourcesManager = PurpleAppResourcesManagerFactory.create(
        Provider { application },
        Provider { AndroidAssetReader(application) },
        Provider { preferences },
        Provider { AppConfigFactory.newInstance(application, DataSource(application), PurpleMetadataManager()) },
        Provider { ConnectivityServiceImpl(application) },
        Provider { OkHttpClient() },
        Provider {
            object : LocaleProvider {
                override fun getLocale(): Locale = Locale.ENGLISH
            }
        },
        Provider { dispatcherProvider }
    ).get()

    private val handler = object : ActionUrlHandler {
        override val supportedActionUrls: StateFlow<List<Pattern>> =
            MutableStateFlow(listOf(Pattern.compile("purple://app/(home|settings)/open")))

        override suspend fun handleActionUrl(actionUrl: ActionUrl) = false
    }

    /**
     * When appMenuXml is not null, writes it to default/app_menu.xml under the resources
     * directory, creating the parent folders first; null leaves the directory as it is. The user
     * manager is returned so that a test can change the roles.
     */
    private fun menuManager(appMenuXml: String?): Pair<PurpleAppMenuManager, PurpleUserManager> {
        if (appMenuXml != null) {
            File(resourcesManager.getResourcesDirectory(), "default/app_menu.xml")
                .apply { parentFile!!.mkdirs() }
                .writeText(appMenuXml)
        }
        val actionUrlManager = PurpleActionUrlManager(
            application,
            ActionUrlMapper(resourcesManager, errorReporter, dispatcherProvider),
            CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        )
        // Registering the fake handler is what makes the home and settings targets count as
        // handled.
        actionUrlManager.addActionUrlHandler(handler)
        val userManager = PurpleUserManager(preferences)
        val serializer = Persister(AnnotationStrategy(), RegistryMatcher())
        val manager = PurpleAppMenuManager(
            application, resourcesManager, actionUrlManager, userManager, serializer, errorReporter, dispatcherProvider
        )
        return manager to userManager
    }

    /**
     * Waits up to 20 seconds for the first emission with exactly count entries and returns their
     * titles. Matching on the count skips earlier emissions. withTimeout throws if no such
     * emission arrives, which fails the test.
     */
    private fun titles(manager: PurpleAppMenuManager, count: Int): List<String?> = runBlocking {
        withTimeout(20_000) { manager.entriesFlow.first { it.entries.size == count } }.entries.map { it.title }
    }

    @Test
    fun menuShowsTheEntriesTheRolesAndHandlersAllow() {
        val (manager, userManager) = menuManager(
            """
            <appMenu>
                <navigation type="app_menu">
                    <navigationNode targetUrl="purple://app/home/open"><title lang="en">Home</title></navigationNode>
                    <navigationNode targetUrl="purple://app/bookmarks/open"><title lang="en">Bookmarks</title></navigationNode>
                    <navigationNode targetUrl="purple://app/settings/open" access="hasRole('ROLE_SUBSCRIBER')">
                        <title lang="en">Settings</title>
                    </navigationNode>
                </navigation>
            </appMenu>
            """.trimIndent()
        )

        // Only Home is shown. Bookmarks has no handler, and Settings requires ROLE_SUBSCRIBER,
        // which the user does not have yet.
        assertEquals(listOf("Home"), titles(manager, 1))

        // Granting the role should make the manager emit again, this time including Settings.
        userManager.updateRoles(listOf("ROLE_SUBSCRIBER"))

        assertEquals(listOf("Home", "Settings"), titles(manager, 2))
    }

    @Test
    fun withoutAnAppMenuTheAppsOwnMenuIsShown() {
        val (manager, _) = menuManager(null)

        // With no file written, the app's own menu is expected to give Home and Settings, the two
        // targets the handler supports.
        assertEquals(listOf("Home", "Settings"), titles(manager, 2))
    }

    @Test
    fun aBrokenAppMenuIsReportedAndTheAppsOwnMenuShown() {
        // Truncated XML that cannot be parsed.
        val (manager, _) = menuManager("<appMenu><navigation")

        // Waits up to 20 seconds for the first reported error; the test expects it to name
        // app_menu.xml.
        val error = runBlocking { withTimeout(20_000) { errorReporter.errors().first() } }

        assertEquals("app_menu.xml", error.fileName)
        assertEquals(listOf("Home", "Settings"), titles(manager, 2))
    }
}
