package com.raltalor.purple.android.ui.settings

import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import start.AppStart
import start.Screens

/**
 * On a device with a memory card, the first start offers the settings, whose Storage screen lists both storages
 * with their issues; its Delete content entry opens the delete screen, where deleting internal storage's content asks
 * for confirmation, shows the progress and leaves the issue downloaded there not installed; back returns to the storages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeleteContentTest.DeviceWithMemoryCard::class])
class DeleteContentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served("<stage id=\"stage-1\"/>")
    }

    /** A device whose second external files dir, as Android lists them, is on a removable memory card. */
    @Implements(className = "android.app.ContextImpl")
    class DeviceWithMemoryCard : ShadowContextImpl() {
        @Implementation
        override fun getExternalFilesDirs(type: String?): Array<File> {
            // The first entry is the primary storage. The card is a sibling directory named after
            // it with "-card".
            val primary = super.getExternalFilesDirs(type)[0]
            val card = File(primary.parentFile, primary.name + "-card").apply { mkdirs() }
            // Removable and mounted, so the app treats this directory as a memory card.
            ShadowEnvironment.setExternalStorageRemovable(card, true)
            ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED)
            return arrayOf(primary, card)
        }
    }

    @Test
    fun theContentOfAStorageIsDeletedFromTheStorageSettings() {
        val activity = TestIssue.download() as FragmentActivity
        val component = (activity.application as PurpleApplication).purpleApplicationComponent
        val issue = runBlocking(Dispatchers.IO) {
            component.downloadableIssueService().findIssue("issue-2")!!
        }
        fun installState() = runBlocking(Dispatchers.IO) {
            component.issueContentManager().getIssueState(issue.contentId, issue.version)
        }.installState
        // The issue must be installed before deleting, or the final NOT_INSTALLED check would
        // prove nothing.
        assertEquals(IssueInstallState.COMPLETELY_INSTALLED, installState())

        // the first start found the memory card and offers its settings
        (activity.supportFragmentManager.findFragmentByTag(ExternalStorageFoundDialogFragment.TAG) as DialogFragment)
            .requireDialog().let { it as AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle(activity)
        assertEquals("settings", AppStart.destination(activity))
        Screens.tap(activity, "Storage")
        val storages = AppStart.settle(activity)
        assertEquals("storages", AppStart.destination(activity))
        // The counts are in the app's own wording.
        assertTrue(storages, storages.contains("Internal storage (1 issues") && storages.contains("Memory card (0 issues"))

        // the user scrolls down to the last entry
        TestIssue.views(activity.window.decorView).filterIsInstance<RecyclerView>().single { it.isShown }
            .let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        AppStart.settle(activity)
        Screens.tap(activity, "Delete content")
        AppStart.settle(activity)
        assertEquals("deleteContent", AppStart.destination(activity))
        val delete = activity.findViewById<View>(R.id.delete_content)
        // the storages are listed once the main thread's clock passed the list's debounce and the sizes are read on IO
        repeat(100) {
            if (!delete.isEnabled) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
        }
        // The activity's description is the failure message.
        assertTrue(AppStart.describe(activity), delete.isEnabled)
        delete.performClick()
        AppStart.settle(activity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper so the progress dialog fragment is added.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(DeleteContentProgressDialogFragment.TAG))
        // Polls up to 50 times with 200 ms settles until the issue is no longer installed.
        repeat(50) { if (installState() != IssueInstallState.NOT_INSTALLED) AppStart.settle(activity, 200) }
        assertEquals(IssueInstallState.NOT_INSTALLED, installState())

        // Back from the delete screen returns to the storages list.
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.settle(activity)
        assertEquals("storages", AppStart.destination(activity))
    }
}
