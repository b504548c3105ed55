/*
 * Builds a PurpleIssueCleanupManager on stubs with three issues dated 1000, 3000 and 2000,
 * installed as complete packages in one internal storage. The settings pick mode "amount" and
 * answer 1 for every integer setting, and deleteIssue records the ids it receives. Moving the
 * lifecycle flow from Started to Stopped triggers the clean-up, which runs on the default
 * dispatchers, so the test polls the recorded ids. Keeping one issue, the newest, issue-2 at 3000,
 * leaves issue-1 and issue-3 deleted.
 */
package com.raltalor.purple.android.kiosk

import android.app.Application
import android.content.res.Resources
import app.catalog.model.BundleSource
import app.catalog.model.Issue
import app.content.db.PackageDownload
import app.preferences.SharedPreferenceStore
import app.stage.factory.KioskConfigurationManager
import com.raltalor.purple.android.R
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.database.StorageType
import com.raltalor.purple.android.lifecycle.LifecycleState
import content.storage.DownloadableIssueService
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.AppLifecycleService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsKey
import util.DefaultDispatcherProvider

/** In mode AMOUNT the clean-up keeps the newest downloaded issues and deletes the others when the app stops. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class IssueCleanupTest {

    /** An interface whose members answer [answers] by name, and nothing (null) otherwise. */
    private inline fun <reified T> stub(answers: Map<String, (Array<Any?>) -> Any?> = emptyMap()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> false
                "toString" -> T::class.java.simpleName
                else -> answers[method.name]?.invoke(args ?: emptyArray())
            }
        } as T

    private val app = RuntimeEnvironment.getApplication()

    /** The app with the clean-up enabled in its kiosk configuration. */
    private val cleanupApp = object : Application() {
        // A Resources subclass over the real app's assets answers true for kiosk_cleanup_enabled
        // and defers every other flag, so the KioskConfigurationManager built on this app sees the
        // clean-up switched on.
        private val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getBoolean(id: Int) = id == R.bool.kiosk_cleanup_enabled || super.getBoolean(id)
        }

        override fun getResources(): Resources = resources
    }

    private val publication = object : BundleSource {
        override val id = "pub-1"
        override val name = "Weekly"
        override val properties = emptyMap<String, String>()
    }

    /**
     * Only id and publicationDate differ between issues, so the date is what tells them apart by
     * age.
     */
    private fun issue(issueId: String, date: Long) = object : Issue {
        override val id = issueId
        override val version = 1
        override val publication = this@IssueCleanupTest.publication
        override val alias: String? = null
        override val externalId: String? = null
        override val productId: String? = null
        override val publicationDate = date
        override val properties = emptyMap<String, String>()
        override val title = issueId
        override val isPurchasable = false
        override val isPurchased = false
    }

    /**
     * The dates are out of id order, so keeping the newest by date keeps issue-2, not the
     * last-listed issue-3.
     */
    private val issues = listOf(issue("issue-1", 1000), issue("issue-2", 3000), issue("issue-3", 2000))

    /**
     * One package per issue, each in the "internal" storage and marked COMPLETE, so all three
     * count as downloaded.
     */
    private val packages = issues.map { ContentPackage(it.contentId, 1, null, "internal", PackageInstallState.COMPLETE) }

    private val storage = Storage("internal", app.filesDir.path, StorageType.INTERNAL)

    /**
     * Filled by the deleteIssue stub, which can run off the test thread; it is read only after the
     * polling loop.
     */
    private val deleted = mutableListOf<String>()

    /**
     * Starts as Started, so the later assignment is a real change; a StateFlow does not emit a
     * value equal to its current one.
     */
    private val lifecycle = MutableStateFlow<LifecycleState>(LifecycleState.Started)

    @Test
    fun stoppingTheAppDeletesAllButTheNewestIssues() {
        // Only constructed, with no call made afterwards, so the change of the lifecycle flow
        // passed last is the sole trigger.
        PurpleIssueCleanupManager(
            SharedPreferenceStore(app.resources, app.getSharedPreferences("issue_cleanup_manager", 0)),
            stub(
                mapOf(
                    "getContentPackages" to { _ -> packages },
                    "getDownload" to { args -> PackageDownload(args[0] as String, 1, state = DownloadState.COMPLETE) },
                    "getStorages" to { _ -> listOf(storage) },
                    "isStorageAvailable" to { _ -> true },
                    "getContentPackagesInStorage" to { _ -> packages }
                )
            ),
            KioskConfigurationManager(cleanupApp, stub<AppConfigProvider>()),
            stub<SettingsStore>(
                mapOf(
                    "getStringRes" to { args -> if (args[0] == SettingsKey.COCKPIT_KIOSK_ISSUE_CLEANUP_MODE) "amount" else args[1] },
                    "getIntRes" to { _ -> 1 }
                )
            ),
            stub<BookmarkRepository>(mapOf("listBookmarksForIssue" to { _ -> emptyList<Any>() })),
            stub<KioskManager>(mapOf("deleteIssue" to { args -> deleted += (args[0] as Issue).id; Unit })),
            stub<DownloadableIssueService>(mapOf("getIssue" to { args -> issues.find { it.id == args[0] } })),
            DefaultDispatcherProvider(),
            object : AppLifecycleService {
                // Exposes the test's MutableStateFlow, so setting its value below is what the
                // manager observes.
                override val stateFlow = lifecycle
            }
        )

        // Started to Stopped, the change the clean-up waits for.
        lifecycle.value = LifecycleState.Stopped

        // Polls up to 2000 times at 10 ms each, about 20 s, until two deletions have arrived; the
        // set comparison ignores order and catches a wrong or missing id, but not a repeated one.
        var tries = 0
        while (deleted.size < 2 && tries++ < 2000) Thread.sleep(10)
        assertEquals(setOf("issue-1", "issue-3"), deleted.toSet())
    }
}
