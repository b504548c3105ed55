/*
 * Runs the whole app on a served test issue, a class rule shared by all tests, and checks what
 * happens to a downloaded issue. The tests cover deletion through the _content JavaScript
 * interface, deletion on logout, reading its files through the issue content provider, and
 * bookmark removal during a catalog sync. Helpers read the issue and its install state through the
 * app's component on Dispatchers.IO, blocking the test thread. AppStart.settle follows each action
 * that the app completes asynchronously.
 */
package com.raltalor.purple.android.kiosk

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.work.WorkManager
import app.di.IssueContentUris
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.content.manager.TestXarArchive
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface
import java.io.File
import java.nio.file.Files
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.model.Issue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.Screens

/**
 * Through the running app on the catalog server stand-in, whose issue-2 is a .pkar package that the kiosk page
 * downloads (`_content.startDownload`, the download worker installs it).
 */
@RunWith(RobolectricTestRunner::class)
class DownloadedIssueTest {

    companion object {
        /**
         * The exact text of the scene file; the provider test compares both the bytes it reads and
         * the size column against it.
         */
        private const val SCENE = "<stage id=\"stage-1\"><scene id=\"scene-1\"/></stage>"

        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(SCENE)
    }

    private fun views(view: View): List<View> = TestIssue.views(view)

    /**
     * firstNotNullOf throws if the view tree holds no WebView, so the page must already be loaded.
     */
    private fun webView(activity: Activity): WebView = views(activity.window.decorView).firstNotNullOf { it as? WebView }

    private fun component(activity: Activity) = (activity.application as PurpleApplication).purpleApplicationComponent

    /**
     * Runs the lookup on IO and blocks; the !! makes a missing issue-2 fail right here.
     */
    private fun issue2(activity: Activity) = runBlocking(Dispatchers.IO) { component(activity).downloadableIssueService().findIssue("issue-2") }!!

    private fun state(activity: Activity, issue: Issue) =
        runBlocking(Dispatchers.IO) { component(activity).issueContentManager().getIssueState(issue.contentId, issue.version) }.installState

    /** The launcher's kiosk page after it downloaded issue-2. */
    private fun downloaded(): Activity {
        // TestIssue.download returns the launcher activity with issue-2 downloaded; the assertion
        // stops any test that starts from it if the install did not complete.
        val home = TestIssue.download()
        val issue = issue2(home)
        assertEquals(IssueInstallState.COMPLETELY_INSTALLED, state(home, issue))
        return home
    }

    /** `_content.deleteDownload` deletes the issue through the kiosk manager: its files go, it is not installed. */
    @Test
    fun deletingADownloadRemovesTheIssuesFiles() {
        val home = downloaded()
        val issue = issue2(home)
        // Resolves the installed copy of scene-1.xml; that it exists before and is gone after the
        // delete shows the files themselves were removed.
        val page = File(runBlocking(Dispatchers.IO) { component(home).issueContentManager().getContentState(issue.contentId).resolvePath("scene-1.xml") })
        assertTrue(page.exists())

        val content = shadowOf(webView(home)).getJavascriptInterface("_content") as ContentJavaScriptInterface
        // Called the way the page would call it, with the issue named by contentId in JSON; settle
        // then waits for the asynchronous delete.
        content.deleteDownload("delete", "{\"contentId\":\"issue-2\"}")
        AppStart.settle(home)

        assertFalse(page.exists())
        assertEquals(IssueInstallState.NOT_INSTALLED, state(home, issue))
    }

    /** A logout deletes the downloaded issues that the user had by entitlement (stored with deleteOnLogout). */
    @Test
    fun loggingOutDeletesTheIssuesOfTheEntitlement() {
        val home = TestIssue.download(loggedIn = true)
        val issue = issue2(home)
        // The cast shows the catalog row is a DatabaseCatalogIssue; its deleteOnLogout flag must
        // be set for the logout to remove the issue.
        assertTrue((issue as DatabaseCatalogIssue).deleteOnLogout)
        assertEquals(IssueInstallState.COMPLETELY_INSTALLED, state(home, issue))

        // The logout is triggered through the page's url, so both the install state and the
        // catalog entry are checked afterwards.
        Screens.pagePerforms(home, "purple://kiosk/entitlement/logout/perform")
        AppStart.settle(home)

        assertEquals(IssueInstallState.NOT_INSTALLED, state(home, issue))
        assertNull(runBlocking(Dispatchers.IO) { component(home).downloadableIssueService().findIssue("issue-2") })
    }

    /** A file of the installed issue is read (and described) through content://<pkg>.issuecontentprovider/<id>/<path>. */
    @Test
    fun anIssueFileIsReadThroughTheContentProvider() {
        val home = downloaded()
        val uri = IssueContentUris.buildIssueUri(home, "issue-2", "scene-1.xml")
        val resolver = home.contentResolver

        val text = resolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
        assertEquals(SCENE, text)
        resolver.query(uri, null, null, null, null)!!.use { cursor ->
            assertTrue(cursor.moveToFirst())
            // DISPLAY_NAME is expected to be the bare file name, and SIZE the byte count of the
            // text just read.
            assertEquals("scene-1.xml", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
            assertEquals(text.toByteArray().size.toLong(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)))
        }
        // The .. segment leads back to the same file; opening it still has to fail, so a path with
        // dot segments is refused rather than resolved.
        val escape = Uri.parse("content://${IssueContentUris.getAuthority(home)}/issue-2/../issue-2/scene-1.xml")
        assertTrue(runCatching { resolver.openInputStream(escape) }.isFailure)
    }

    /** A bookmark of an issue that neither the device nor the server knows any more goes with the next catalog sync. */
    @Test
    fun theSyncRemovesBookmarksOfDeletedIssues() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val home = controller.get()
        AppStart.settle(home)
        val bookmarks = shadowOf(webView(home)).getJavascriptInterface("_bookmark") as BookmarkJavaScriptInterface
        // issue-9 is in no catalog while issue-2 is; the set check below confirms both bookmarks
        // were stored first.
        bookmarks.createBookmark("gone", "{\"title\":\"Old\",\"description\":\"Deleted\",\"issueId\":\"issue-9\"}")
        bookmarks.createBookmark("kept", "{\"title\":\"Two\",\"description\":\"Kept\",\"issueId\":\"issue-2\"}")
        AppStart.settle(home)
        // Reads issue ids straight from the bookmarks table of the app's database file;
        // generateSequence ends at the first null, after the last row.
        fun bookmarkedIssues() = SQLiteDatabase.openDatabase(home.getDatabasePath("bookmarks.db").path, null, 0).use { db ->
            db.rawQuery("SELECT issue_id FROM bookmarks", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        }
        assertEquals(setOf("issue-9", "issue-2"), bookmarkedIssues())

        // a day later (the last sync, kept in the app's preference store, is older than 24 hours) leaving the app
        // queues a full catalog sync
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(home).edit().putLong("catalog_last_sync", 0L).commit()
        val workManager = WorkManager.getInstance(home)
        // Counts earlier runs of the unique work, so the loop waits for a new run rather than one
        // already recorded.
        val queuedBefore = workManager.getWorkInfosForUniqueWork("catalogSynchronization").get().size
        home.finish()
        controller.pause().stop().destroy()
        // Polls up to 300 rounds of 100 ms, about 30 s; each round lets the app act as host and
        // runs the main looper. The loop ends once a new run exists and every run has finished,
        // and the assertion follows either way.
        for (i in 0 until 300) {
            AppStart.actAsHost()
            shadowOf(Looper.getMainLooper()).idle()
            val sync = workManager.getWorkInfosForUniqueWork("catalogSynchronization").get()
            if (sync.size > queuedBefore && sync.all { it.state.isFinished }) break
            Thread.sleep(100)
        }

        // Only the bookmark whose issue still exists remains.
        assertEquals(setOf("issue-2"), bookmarkedIssues())
    }
}
