/*
 * Runs the move dialog's view model on the fixture's two storages, collecting every UI state it
 * emits until Complete appears or 20 seconds pass. It then checks the last progress report, the
 * package's storage in the database and the files on both storages.
 */
package com.raltalor.purple.android.ui.settings

import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModel.UiState
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The move dialog's view model moves the issues of one storage to another, reporting each package. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class MoveContentTest : StorageSettingsFixture() {

    @Test
    fun issuesMoveToTheOtherStorage() {
        val viewModel = MoveContentProgressDialogViewModel(contentManager, issueService)

        val seen = CopyOnWriteArrayList<UiState>()
        // Unconfined starts collecting at once on this thread; later states may arrive on other
        // threads, which is why they go into a CopyOnWriteArrayList that the loop reads.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            viewModel.moveContent(internal, sdCard).collect { seen.add(it) }
        }
        val deadline = System.currentTimeMillis() + 20_000
        // Work posted to the main looper runs only when Robolectric idles it, and the sleep gives
        // IO work time to advance.
        while (UiState.Complete !in seen && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        job.cancel()

        assertTrue("$seen", UiState.Complete in seen)
        // The last Progress state carries the one package, done 1 of a total of 1.
        val moved = seen.filterIsInstance<UiState.Progress>().last().moveOperation
        assertEquals(listOf("pub-1/issue-1", 1, 1), listOf(moved.contentPackage.id, moved.done, moved.total))
        runBlocking(Dispatchers.IO) {
            assertEquals(sdCard.id, contentManager.getContentPackage("pub-1/issue-1")!!.storageId)
        }
        // The scene file the fixture wrote must now lie on the card and be gone from internal
        // storage.
        assertTrue(File(sdCard.contentDir, "pub-1/issue-1/1/scene-1.xml").exists())
        assertFalse(File(internal.contentDir, "pub-1/issue-1").exists())
    }
}
