/*
 * Message supplier naming the issue whose bookmarks could not all be deleted.
 */
package com.raltalor.purple.android.bookmarks

internal class PurpleBookmarkManagerDeleteBookmarksForIssueClosure2x1(private val issueId: String): () -> String {
    override fun invoke(): String {
        return "Could not delete all bookmarks for $issueId"
    }
}
