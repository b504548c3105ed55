package com.raltalor.purple.android.kiosk

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/**
 * When the user leaves the app (its activity finishes, the app's lifecycle state becomes Stopped) the kiosk
 * manager enqueues the unique work `catalogSynchronization` (a CatalogSynchronizationWorker waiting for the network)
 * in the WorkManager of the app's configuration; once the network is there the worker synchronises the stored
 * catalog's contents with the server's (a story that the server made free is free in the app).
 */
@RunWith(RobolectricTestRunner::class)
class CatalogSyncSchedulingTest {

    companion object {
        /**
         * The catalog file sits in a fresh temp directory, so each run starts from the bundled
         * copy, which the test is free to rewrite.
         */
        private val catalog = File(Files.createTempDirectory("catalog").toFile(), "catalog.json")

        @BeforeClass
        @JvmStatic
        fun startServer() {
            catalog.writeText(CatalogSyncSchedulingTest::class.java.getResource("/catalog/catalog.json")!!.readText())
            // The server finds the catalog through this property, so it has to be set before the
            // server starts.
            System.setProperty("purple.catalog", catalog.path)
            AppStart.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            AppStart.stopServer()
            System.clearProperty("purple.catalog")
        }
    }

    @Test
    fun leavingTheAppSynchronizesTheCatalog() {
        AppStart.actAsHost()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        AppStart.settle(controller.get())
        val workManager = WorkManager.getInstance(controller.get())
        val issues = (controller.get().application as PurpleApplication).purpleApplicationComponent.downloadableIssueService()
        assertTrue(runBlocking { issues.fetchIssueById("post-1") }!!.isPurchasable)
        // Only the server's file changes here: post-1 becomes FREE there, while the app still
        // holds the purchasable state read above.
        catalog.writeText(catalog.readText().replace("\"PURCHASABLE\", \"postType\"", "\"FREE\", \"postType\""))

        // a day later (the last sync is older than 24 hours) leaving the app queues a full sync; count only that one
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putLong("catalog_last_sync", 0L).commit()
        // Earlier work may remain under the same unique name, so only entries added after this
        // count.
        val queuedBefore = workManager.getWorkInfosForUniqueWork("catalogSynchronization").get().size
        controller.get().finish()
        controller.pause().stop().destroy()
        var sync = emptyList<WorkInfo>()
        // Polls up to 300 rounds of 100 ms, about 30 seconds, until a new entry exists and every
        // entry has finished.
        for (i in 0 until 300) {
            AppStart.actAsHost()
            shadowOf(Looper.getMainLooper()).idle()
            sync = workManager.getWorkInfosForUniqueWork("catalogSynchronization").get()
            if (sync.size > queuedBefore && sync.all { it.state.isFinished }) break
            Thread.sleep(100)
        }

        assertEquals(queuedBefore + 1, sync.size)
        assertTrue(sync.all { it.tags.contains(CatalogSynchronizationWorker::class.java.name) })
        assertTrue(sync.all { it.state == WorkInfo.State.SUCCEEDED })
        // Checked only after the sync succeeded; post-1 must now carry the FREE state written into
        // the server's file.
        assertFalse(runBlocking { issues.findIssue("post-1") }!!.isPurchasable)
    }
}
