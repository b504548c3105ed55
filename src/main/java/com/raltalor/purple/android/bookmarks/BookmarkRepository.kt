package com.raltalor.purple.android.bookmarks

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow

/**
 * Every call except observeBookmarks suspends and needs a coroutine; observeBookmarks returns a
 * Flow straight away and emits the current bookmark list for one page of an issue. Lookups by
 * issue or page give an empty list, never null, when nothing matches. createBookmarkWithScreenshot
 * returns the caller's own object, so a thumbnail path set while saving can be read from the
 * Bookmark passed in.
 */
interface BookmarkRepository {

    /**
     * @param bookmark the bookmark to be added
     */
    suspend fun addBookmark(bookmark: Bookmark): Bookmark

    /**
     * @param id the id of the bookmark to delete
     * @return true if the bookmark was deleted, false otherwise
     */
    suspend fun deleteBookmark(id: String): Boolean

    /**
     * @param issueId the id of the issue to get the bookmarks for
     * @param pageIndex the index of the page
     * @return attached bookmarks for a [pageIndex] or an empty list if no
     * bookmarks can be found
     */
    suspend fun getPageBookmarks(
        issueId: String,
        pageIndex: Int
    ): List<Bookmark>

    /**
     * @param issueId the id of the issue to get the bookmarks for
     * @return attached bookmarks for a [issueId] or an empty list if no
     * bookmarks can be found
     */
    suspend fun listBookmarksForIssue(issueId: String): List<Bookmark>

    /**
     * @param issueId the id of the issue to delete the bookmarks for
     */
    suspend fun deleteBookmarksForIssue(issueId: String)

    /**
     * @return all bookmarks stored on the device
     */
    suspend fun getAllBookmarks(): List<Bookmark>

    /**
     * @param issueId the id of the issue to get the bookmarks for
     * @param pageIndex the index of the page
     * @return attached bookmarks for a [pageIndex] or an empty list if no
     * bookmarks can be found
     */
    suspend fun getBookmarksForPage(
        issueId: String,
        pageIndex: Int
    ): List<Bookmark>

    /**
     * @param issueId the id of the issue to get the bookmarks for
     * @param pageIndex the index of the page
     * @return a flow with updates to the bookmarks linked with the page
     */
    fun observeBookmarks(
        issueId: String,
        pageIndex: Int
    ): Flow<List<Bookmark>>

    /**
     * @param issueId the id of the issue to delete the bookmarks for
     * @param pageIndex the index of the page
     * @return the deleted bookmarks of the page
     */
    suspend fun deleteBookmarksForIssuePage(
        issueId: String,
        pageIndex: Int
    ): List<Bookmark>

    /**
     * @param bookmark the bookmark to be added
     * @param thumbnail the screenshot that should be attached to bookmark
     * @return the caller provided [Bookmark]
     */
    suspend fun createBookmarkWithScreenshot(bookmark: Bookmark, thumbnail: Bitmap?): Bookmark
}
