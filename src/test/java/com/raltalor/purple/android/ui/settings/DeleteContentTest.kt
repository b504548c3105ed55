package com.raltalor.purple.android.ui.settings

import app.stage.factory.KioskConfigurationManager
import com.raltalor.purple.android.kiosk.DefaultKioskManager
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteProgress
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import util.DefaultDispatcherProvider

/** D7: the delete dialog's view model deletes every issue stored on a storage through the kiosk, counting them. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class DeleteContentTest : StorageSettingsFixture() {

    @Test
    fun issuesOnTheStorageAreDeleted() {
        val issueContentManager = PurpleIssueContentManager(
            contentManager, stub(), KioskConfigurationManager(app, stub()), stub(), stub(), issueService, stub(),
            stub(), DefaultDispatcherProvider()
        )
        val kioskManager = DefaultKioskManager(
            stub(), stub(), stub(), repository, stub(), app, issueContentManager, stub(), stub(), issueService,
            stub(), DefaultDispatcherProvider(), stub()
        )
        val viewModel = DeleteContentProgressDialogViewModel(kioskManager, contentManager, issueService)

        val seen = CopyOnWriteArrayList<DeleteProgress>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            viewModel.deleteContent(internal).collect { seen.add(it) }
        }
        val deadline = System.currentTimeMillis() + 20_000
        while (seen.none { it is DeleteProgress.Completed || it is DeleteProgress.Error } &&
            System.currentTimeMillis() < deadline
        ) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        job.cancel()

        assertEquals(listOf(DeleteProgress.InProgress(1, 1), DeleteProgress.Completed), seen.takeLast(2))
        runBlocking(Dispatchers.IO) { assertNull(contentManager.getContentPackage("pub-1/issue-1")) }
        assertFalse(File(internal.contentDir, "pub-1/issue-1").exists())
        assertTrue(internal.contentDir.exists())
    }
}
