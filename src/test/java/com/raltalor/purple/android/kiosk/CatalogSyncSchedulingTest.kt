package com.raltalor.purple.android.kiosk

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/**
 * K2: when the user leaves the app (its activity finishes, the app's lifecycle state becomes Stopped) the kiosk
 * manager enqueues the unique work `catalogSynchronization` (a CatalogSynchronizationWorker waiting for the network)
 * in the WorkManager of the app's configuration.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogSyncSchedulingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }

    @Test
    fun leavingTheAppEnqueuesTheCatalogSynchronization() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        AppStart.settle(controller.get())
        val workManager = WorkManager.getInstance(controller.get())

        // syncs that earlier starts of the app queued in this process stay queued: count only the new one
        val queuedBefore = workManager.getWorkInfosForUniqueWork("catalogSynchronization").get().size
        controller.get().finish()
        controller.pause().stop().destroy()
        var sync = emptyList<WorkInfo>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            sync = workManager.getWorkInfosForUniqueWork("catalogSynchronization").get()
            if (sync.size > queuedBefore) break
            Thread.sleep(100)
        }

        // the first sync waits for its network condition; syncs queued after it wait for it (BLOCKED)
        assertEquals(queuedBefore + 1, sync.size)
        assertTrue(sync.all { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED })
        assertTrue(sync.all { it.tags.contains(CatalogSynchronizationWorker::class.java.name) })
    }
}
