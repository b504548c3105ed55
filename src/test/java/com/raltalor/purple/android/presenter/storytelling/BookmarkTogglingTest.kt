/*
 * Drives IssuePagerFragmentViewModel's bookmark toggle against a real PurpleBookmarkManager on an
 * in-memory Room database. The tracking manager, managers source and issue service are JDK dynamic
 * proxies. Tracking records the event key of each trackAction call, and the other two return the
 * presenter, tracking manager or known issue. The work runs asynchronously, so after each toggle
 * the test polls with awaitUntil. awaitUntil drains the main looper until the bookmark and the
 * tracked event appear. The test finally checks that exactly one add and one delete event were
 * tracked, in that order.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.Publication
import app.injection.IssuePagerConfiguration
import com.raltalor.purple.android.bookmarks.BookmarkDatabase
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import com.raltalor.purple.android.presenter.ManagersSource
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.BookmarkAction
import com.raltalor.purple.android.presenter.storytelling.kiosk.KioskContentPresenter
import com.raltalor.purple.android.tracking.BaseTrackingEvent
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.storytellingengine.android.StorytellingState
import content.storage.DownloadableIssueService
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.DefaultDispatcherProvider

/**
 * The pager's bookmark menu item toggles the bookmark of the current page: the first tap bookmarks the page
 * (APP_BOOKMARK_ADDED), the second removes its bookmarks (APP_BOOKMARK_DELETED).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarkTogglingTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * The event key of each trackAction call, in call order.
     */
    private val trackedEvents = mutableListOf<String>()

    /**
     * Every proxied call returns null. For a method with a primitive return type, a null from the
     * handler throws NullPointerException, so only calls with object or void results are
     * supported.
     */
    private val trackingManager = Proxy.newProxyInstance(
        TrackingManager::class.java.classLoader, arrayOf(TrackingManager::class.java)
    ) { _, method, args ->
        if (method.name == "trackAction") trackedEvents += (args[0] as BaseTrackingEvent).eventKey
        null
    } as TrackingManager

    /**
     * allowMainThreadQueries lets the test read bookmarks from the Robolectric main thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, BookmarkDatabase::class.java)
        .allowMainThreadQueries().build()

    private val bookmarkManager = PurpleBookmarkManager(application, database, trackingManager, DefaultDispatcherProvider())

    /**
     * The issue below refers to this publication by its id pub-1.
     */
    private val publication = Publication("pub-1", "Daily", PublicationType.KIOSK, false, CatalogPublicationTocStyle.SMALL, emptyMap())

    private val issue = DatabaseCatalogIssue(
        "issue-1", 1, "Monday", null, null, IssueType.ISSUE, 0L, 0L, false, false, emptySet(), null,
        "pub-1", false, false, emptyMap(), publication, emptyList()
    )

    /**
     * Each test gets its own in-memory database, which is closed after the test.
     */
    @After
    fun closeDatabase() = database.close()

    @Test
    fun bookmarkMenuItemAddsAndThenRemovesThePageBookmark() {
        val presenter = KioskContentPresenter(application)
        // Answers only getTrackingManager and getPresenter; every other method returns null.
        val managers = Proxy.newProxyInstance(
            ManagersSource::class.java.classLoader, arrayOf(ManagersSource::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getTrackingManager" -> trackingManager
                "getPresenter" -> presenter
                else -> null
            }
        } as ManagersSource
        // Returns the issue only for getIssue with its id; every other call returns null.
        val issueService = Proxy.newProxyInstance(
            DownloadableIssueService::class.java.classLoader, arrayOf(DownloadableIssueService::class.java)
        ) { _, method, args -> if (method.name == "getIssue" && args[0] == issue.id) issue else null } as DownloadableIssueService
        val configuration = IssuePagerConfiguration(
            issue.id, issue.contentId, issue.title, ContentBundle(), true, false, true, true, false, true,
            TocStyle.values()[0], true, false
        )
        val viewModel = IssuePagerFragmentViewModel(
            configuration, managers, issueService, bookmarkManager,
            OpenContentParams(issue.contentId, issue.title, false, null, OpenContentParams.TrackingConfig("KIOSK"))
        )
        // Bookmarks are looked up by issue id and page index, so this page is found under index 2
        // and carries the id page-3 and the label 3.
        val page = Content().apply {
            id = "page-3"
            pageIndex = 2
            pageLabel = "3"
        }

        // The first toggle on a page without a bookmark adds one.
        viewModel.onBookmarkMenuItemSelected(issue, page, null, BookmarkAction.TOGGLE, StorytellingState())
        // Waits for both the stored bookmark and the tracked event, because the two may become
        // visible at different times.
        awaitUntil { runBlocking { bookmarkManager.getPageBookmarks(issue.id, 2) }.isNotEmpty() }
        awaitUntil { trackedEvents.contains("APP_BOOKMARK_ADDED") }
        val bookmark = runBlocking { bookmarkManager.getPageBookmarks(issue.id, 2) }.single()
        assertEquals("page-3", bookmark.pageId)
        assertEquals("3", bookmark.pageLabel)

        // The second toggle on the same page removes its bookmarks.
        viewModel.onBookmarkMenuItemSelected(issue, page, null, BookmarkAction.TOGGLE, StorytellingState())
        awaitUntil { trackedEvents.contains("APP_BOOKMARK_DELETED") }
        assertEquals(emptyList<Any>(), runBlocking { bookmarkManager.getPageBookmarks(issue.id, 2) })
        // Exactly these two trackAction calls, in this order, with no duplicates.
        assertEquals(listOf("APP_BOOKMARK_ADDED", "APP_BOOKMARK_DELETED"), trackedEvents)
    }

    /**
     * Polls up to 2000 times. Each time it drains the main looper, checks the condition and then
     * sleeps 10 ms, so it waits about 20 seconds in total. It returns quietly when time runs out,
     * so the assertions that follow report the failure.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
