/*
 * Runs a PurpleBookmarkManager over an in-memory BookmarkDatabase and a TrackingManager proxy. It
 * checks creation with a screenshot, lookup and observation per page, deletion together with the
 * thumbnail file, deletion by issue, and the tracking flag that tells whether any bookmarks exist.
 * The last test writes an old bookmarks.db directly with SQL at version 11 and opens it through
 * Room with the whole migration chain. Room therefore has to run every step from 11 to the current
 * schema before the manager reads the file.
 */
package com.raltalor.purple.android.bookmarks

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import androidx.room.Room
import com.raltalor.purple.android.bookmarks.migrations.Migration_21_ByteState
import com.raltalor.purple.android.tracking.TrackingManager
import database.migrations.AddCreatedAndLegacyColumns
import database.migrations.AddCustomDataColumn
import database.migrations.AddIssueTypeColumn
import database.migrations.AddPageLabelMigration
import database.migrations.AddSharingColumns
import database.migrations.EnsureBookmarkIdColumn
import database.migrations.RebuildBookmarksAndStates
import database.migrations.RecreateBookmarksTable
import database.migrations.RecreateBookmarksWithChecks
import database.migrations.RecreateBookmarksWithIssueId
import database.migrations.RenamePresenters
import database.migrations.UpdateContentIds
import ids.ContentIdConverter
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import util.DefaultDispatcherProvider

/**
 * B1–B4: bookmarks made from a page with its screenshot, listed and observed per page, and removed with their issue,
 * through the bookmark manager on the bookmarks database; an old bookmarks.db migrated to the current schema.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarksTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Holds the last value set for each parameter name through the proxy's setBooleanParameter.
     */
    private val booleanParameters = mutableMapOf<String, Boolean>()

    /**
     * A dynamic proxy stands in for the whole TrackingManager interface. It records
     * setBooleanParameter calls and returns null for every call, which a method with a primitive
     * return type could not unbox.
     */
    private val trackingManager = Proxy.newProxyInstance(
        TrackingManager::class.java.classLoader, arrayOf(TrackingManager::class.java)
    ) { _, method, args ->
        if (method.name == "setBooleanParameter") booleanParameters[args[0] as String] = args[1] as Boolean
        null
    } as TrackingManager

    /**
     * Robolectric runs the tests on the main thread, where Room refuses queries unless
     * allowMainThreadQueries is set.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, BookmarkDatabase::class.java)
        .allowMainThreadQueries().build()

    private val manager = PurpleBookmarkManager(application, database, trackingManager, DefaultDispatcherProvider())

    @After
    fun closeDatabase() = database.close()

    @Test
    fun bookmarkWithScreenshotIsSavedListedAndDeletedWithItsThumbnail() = runBlocking {
        // A 4 by 3 pixel bitmap is enough for a thumbnail file to be written.
        val screenshot = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        val saved = manager.createBookmarkWithScreenshot(
            PurpleBookmark(issueId = "issue-1", pageIndex = 2, pageLabel = "3", title = "Page three"), screenshot
        )

        val thumbnail = File(saved.thumbnailPath!!)
        // A PNG file starts with the byte 0x89 followed by ASCII P, N and G. "and 0xff" turns the
        // signed bytes into 0–255, so 0x89 compares as 137.
        assertEquals(listOf(0x89, 'P'.code, 'N'.code, 'G'.code), thumbnail.readBytes().take(4).map { it.toInt() and 0xff })
        // Bookmarks are found by issue and page index: page 2 finds this one, and page 3 finds
        // nothing.
        assertEquals(listOf(saved.id), manager.getPageBookmarks("issue-1", 2).map { it.id })
        assertEquals(listOf(saved.id), manager.observeBookmarks("issue-1", 2).first().map { it.id })
        assertTrue(manager.getPageBookmarks("issue-1", 3).isEmpty())
        assertEquals(true, booleanParameters["HAS_BOOKMARKS"])

        assertTrue(manager.deleteBookmark(saved.id))
        assertFalse(thumbnail.exists())
        // A second delete of the same id returns false, and removing the last bookmark sets
        // HAS_BOOKMARKS to false.
        assertFalse(manager.deleteBookmark(saved.id))
        assertEquals(false, booleanParameters["HAS_BOOKMARKS"])
    }

    @Test
    fun bookmarksOfADeletedIssueGoAndOthersStay() = runBlocking {
        manager.addBookmark(PurpleBookmark(issueId = "issue-1", pageIndex = 0))
        manager.addBookmark(PurpleBookmark(issueId = "issue-1", pageIndex = 5))
        val kept = manager.addBookmark(PurpleBookmark(issueId = "issue-2", pageIndex = 0))

        // Removes both issue-1 bookmarks, on pages 0 and 5, and keeps the one for issue-2.
        manager.deleteBookmarksForIssue("issue-1")

        assertTrue(manager.listBookmarksForIssue("issue-1").isEmpty())
        assertEquals(listOf(kept.id), manager.getAllBookmarks().map { it.id })
    }

    @Test
    fun bookmarkOfAVersion11DatabaseIsMigratedToTheCurrentSchema() = runBlocking {
        // A real file at the app's database path, because databaseBuilder below opens bookmarks.db
        // by that name.
        val file = application.getDatabasePath("bookmarks.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE bookmarks (bookmarkId INTEGER PRIMARY KEY AUTOINCREMENT, issueId VARCHAR, issueName VARCHAR, title VARCHAR, subtitle VARCHAR, page INTEGER, note VARCHAR, thumbnail VARCHAR)")
            old.execSQL("CREATE TABLE states (stateId INTEGER PRIMARY KEY AUTOINCREMENT, bookmarkId INTEGER, state_name VARCHAR, state_value VARCHAR)")
            old.execSQL("INSERT INTO bookmarks (issueId, issueName, title, subtitle, page) VALUES ('issue-1', 'Spring', 'Chapter 2', 'The garden', 4)")
            // Version 11 is where Room starts choosing migrations. The inserted row has no note
            // and no thumbnail.
            old.version = 11
        }
        // the migrations in the order AppServiceModule.provideBookmarkDatabase registers them
        val migrated = Room.databaseBuilder(application, BookmarkDatabase::class.java, "bookmarks.db")
            .addMigrations(
                AddPageLabelMigration, RebuildBookmarksAndStates, Migration_21_ByteState, RenamePresenters,
                RecreateBookmarksTable, AddCreatedAndLegacyColumns, AddSharingColumns, EnsureBookmarkIdColumn,
                AddCustomDataColumn, UpdateContentIds, RecreateBookmarksWithChecks, AddIssueTypeColumn,
                RecreateBookmarksWithIssueId
            ).build()

        // The migrated row is found by ContentIdConverter.convert("issue-1"), so the stored issue
        // id is in that converted form; single() fails unless exactly one row matches.
        val bookmark = PurpleBookmarkManager(application, migrated, trackingManager, DefaultDispatcherProvider())
            .listBookmarksForIssue(ContentIdConverter.convert("issue-1").toString()).single()
        migrated.close()

        // Old columns traced: bookmarkId 1 becomes id "1", issueName "Spring" becomes contentName,
        // title "Chapter 2" becomes section, subtitle "The garden" becomes title, and issueType
        // comes out as ISSUE.
        assertEquals(listOf("1", "Spring", "Chapter 2", "The garden", "ISSUE"),
            listOf(bookmark.id, bookmark.contentName, bookmark.section, bookmark.title, bookmark.issueType))
        assertEquals(4, bookmark.pageIndex)
    }
}
