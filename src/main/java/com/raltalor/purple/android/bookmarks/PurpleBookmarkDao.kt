package com.raltalor.purple.android.bookmarks

import kotlinx.coroutines.flow.Flow

/**
 * Storage for PurpleBookmark, with save and delete coming from Store. A lookup by id gives null on
 * a miss, and list lookups give an empty list.
 */
interface PurpleBookmarkDao : Store<PurpleBookmark> {

    /**
     * @param id the id of the bookmark
     * @return the attached bookmark with the requested id
     * or null if no bookmark can be found for the [id]
     */
    suspend fun getBookmarkById(id: String): PurpleBookmark?

    /**
     * @return all bookmarks stored on the device
     */
    suspend fun getAllBookmarks(): List<PurpleBookmark>

    /**
     * @param issueId the id of the issue to get the bookmarks for
     * @return attached bookmarks for a [issueId] or an empty list if no
     * bookmarks can be found
     */
    suspend fun getBookmarksForIssue(issueId: String): List<PurpleBookmark>

    /**
     * @param issueId the id of the issue to get the bookmarks for
     * @return attached bookmarks for a [issueId] or an empty list if no
     * bookmarks can be found
     */
    suspend fun getBookmarksByIssue(issueId: String): List<PurpleBookmark>

    /**
     * @param issueId the id of the issue to get the bookmarks for
     * @param pageIndex the index of the page
     * @return attached bookmarks for a [pageIndex] or an empty list if no
     * bookmarks can be found
     */
    suspend fun getBookmarksForPage(
        issueId: String,
        pageIndex: Int
    ): List<PurpleBookmark>

    /**
     * Unlike the other lookups this does not suspend; it returns a Flow of the page's bookmarks.
     */
    fun observeBookmarks(issueId: String, pageIndex: Int): Flow<List<PurpleBookmark>>

    /**
     * Returns Long, so the count is not limited to Int range.
     */
    suspend fun countBookmarks(): Long
}
