/*
 * Stores and removes bookmarks through the DAO obtained from the bookmark database, deletes a
 * bookmark's thumbnail file along with its row, and keeps the HAS_BOOKMARKS tracking parameter in
 * line with whether any bookmark remains. Writes run on the manager's own IO-dispatcher scope,
 * while reads and the observe flow call the DAO directly on the caller's context. Every add and
 * delete path ends by recounting bookmarks, and one recount is also launched when the manager is
 * constructed.
 */
package com.raltalor.purple.android.bookmarks

import mu.KLogging
import util.DispatcherProvider
import util.encodeBase64Bytes
import android.content.Context
import android.graphics.Bitmap
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.commons.ktx.withName
import com.raltalor.purple.android.tracking.TrackingManager
import java.io.File
import java.security.SecureRandom
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * Handles bookmark creation and deletion as well as fetching and deleting
 * them from the database + file system.
 */
class PurpleBookmarkManager(
    private val context: Context,
    internal val bookmarkDatabase: BookmarkDatabase,
    private val trackingManager: TrackingManager,
    dispatcherProvider: DispatcherProvider
) : BookmarkRepository {

    companion object : KLogging()

    /**
     * Recomputed on each access; creation failure is only logged, so callers may get a directory
     * that does not exist.
     */
    internal val bookmarkThumbnailsDir: File
        get() = File(context.filesDir, "bookmarks").apply {
            if (!exists() && !mkdirs()) {
                logger.warn { "Could not create bookmark thumbnails directory" }
            }
        }

    /**
     * Used only by generateToken, which draws 5 bytes (40 bits) per token.
     */
    private val random = SecureRandom()

    /**
     * Resolved on first use, so the DAO is not fetched until a method needs it.
     */
    internal val bookmarkDao by lazy { bookmarkDatabase.purpleBookmarkDao() }

    /**
     * A supervisor job keeps one failed child from cancelling the scope for the others.
     */
    private val scope = SupervisorJob().scopeWithDispatcher(dispatcherProvider.io).withName("PurpleBookmarkManager")

    // Creates a random token from 5 random bytes
    internal fun generateToken(): String {
        val bytes = ByteArray(5)
        random.nextBytes(bytes)
        return bytes.encodeBase64Bytes()
    }

    /**
     * Runs after the properties above are initialised, because Kotlin runs initialisers and init
     * blocks in declaration order.
     */
    init {
        scope.launch {
            updateUserHasBookmarksAttribute()
        }
    }

    internal suspend fun updateUserHasBookmarksAttribute() {
        logger.debug { "updateUserHasBookmarksAttribute" }
        // DAO failures go to the crash reporter and are never thrown to the caller. A count of 0
        // sets the parameter to false, and a count of 3 sets it to true.
        runCatching {
            bookmarkDao.countBookmarks()
        }.onSuccess { count ->
            val hasBookmarks = count > 0
            logger.debug(PurpleBookmarkManagerUpdateUserHasBookmarksAttributeClosure4x1(hasBookmarks, count))
            trackingManager.setBooleanParameter("HAS_BOOKMARKS", hasBookmarks)
        }.onFailure { e ->
            CrashReportManager.logException("Could not update bookmarks attribute", e)
        }
    }

    override suspend fun addBookmark(bookmark: Bookmark): Bookmark {
        return withContext(NonCancellable + scope.coroutineContext) {
            // The cast throws ClassCastException for any bookmark that is not a PurpleBookmark.
            bookmarkDao.save(bookmark as PurpleBookmark)
            updateUserHasBookmarksAttribute()
            bookmark
        }
    }

    override suspend fun deleteBookmark(id: String): Boolean {
        return withContext(NonCancellable + scope.coroutineContext) {
            // Returns false when no bookmark has the given id.
            return@withContext bookmarkDao.getBookmarkById(id)?.let { bookmark: Bookmark ->
                deleteBookmark(bookmark)
            } ?: false
        }
    }

    override suspend fun deleteBookmarksForIssuePage(
        issueId: String,
        pageIndex: Int
    ): List<Bookmark> {
        return withContext(NonCancellable + scope.coroutineContext) {
            val toDelete = bookmarkDao.getBookmarksForPage(issueId, pageIndex)
            // Keeps only the bookmarks the DAO actually removed.
            val deleted = toDelete.mapNotNull { if (deleteBookmark(it)) it else null }
            updateUserHasBookmarksAttribute()
            updateUserHasBookmarksAttribute()
            deleted
        }
    }

    /**
     * Runs on the caller's context, not the manager's scope.
     */
    override suspend fun getAllBookmarks(): List<Bookmark> {
        return bookmarkDao.getAllBookmarks()
    }

    // Logs a warning if not all bookmarks of the issue could be deleted
    override suspend fun deleteBookmarksForIssue(issueId: String) {
        withContext(NonCancellable + scope.coroutineContext) {
            val toDelete = bookmarkDao.getBookmarksForIssue(issueId)
            // For example, if 4 bookmarks are found but only 3 are removed, allDeleted is false
            // and a warning is logged.
            val deleteCount = toDelete.mapNotNull { if (deleteBookmark(it)) it else null }.size
            val allDeleted = deleteCount == toDelete.size
            updateUserHasBookmarksAttribute()
            if (!allDeleted) {
                logger.warn(PurpleBookmarkManagerDeleteBookmarksForIssueClosure2x1(issueId))
            }
        }
    }

    override suspend fun listBookmarksForIssue(issueId: String): List<Bookmark> {
        return bookmarkDao.getBookmarksByIssue(issueId)
    }

    override suspend fun getPageBookmarks(issueId: String, pageIndex: Int): List<Bookmark> {
        return bookmarkDao.getBookmarksForPage(issueId = issueId, pageIndex = pageIndex)
    }

    /**
     * Delegates to getPageBookmarks, so both names return the same query.
     */
    override suspend fun getBookmarksForPage(issueId: String, pageIndex: Int): List<Bookmark> =
        getPageBookmarks(issueId, pageIndex)

    override fun observeBookmarks(issueId: String, pageIndex: Int): Flow<List<Bookmark>> {
        return bookmarkDao.observeBookmarks(issueId, pageIndex)
    }

    override suspend fun createBookmarkWithScreenshot(bookmark: Bookmark, thumbnail: Bitmap?): Bookmark {
        return withContext(
            scope.coroutineContext,
            PurpleBookmarkManagerCreateBookmarkWithScreenshotClosure2(bookmark, thumbnail, this)
        )
    }

    fun deleteBookmark(bookmark: Bookmark): Boolean {
        // A bookmark counts as deleted only when the DAO reports exactly one affected row.
        val isDeleted = bookmarkDao.delete(bookmark as PurpleBookmark) == 1
        // Also delete the thumbnail if it exists
        if (isDeleted) {
            val thumbnailPath = bookmark.thumbnailPath
            if (!thumbnailPath.isNullOrBlank()) {
                File(thumbnailPath).delete()
            }
            // Because this method is not suspending, runBlocking holds the calling thread until
            // the recount finishes.
            runBlocking { updateUserHasBookmarksAttribute() }
        }
        return isDeleted
    }
}
