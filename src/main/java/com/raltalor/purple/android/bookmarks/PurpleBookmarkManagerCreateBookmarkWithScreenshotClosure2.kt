/*
 * Suspend function object, run with a coroutine scope, that uses the manager's thumbnail
 * directory, token generator, DAO and attribute update in that order.
 */
package com.raltalor.purple.android.bookmarks

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import utils.ByteFormatter

/**
 * Saves the bookmark, writing the optional thumbnail to a PNG file first.
 */
internal class PurpleBookmarkManagerCreateBookmarkWithScreenshotClosure2(
    private val bookmark: Bookmark,
    private val thumbnail: Bitmap?,
    private val manager: PurpleBookmarkManager
) : suspend (CoroutineScope) -> PurpleBookmark {

    override suspend fun invoke(scope: CoroutineScope): PurpleBookmark {
        PurpleBookmarkManager.logger.debug { "createBookmarkWithScreenshot" }
        // Throws ClassCastException when the bookmark is not a PurpleBookmark.
        val purpleBookmark = bookmark as PurpleBookmark
        if (thumbnail != null) {
            val bookmarksDir = manager.bookmarkThumbnailsDir
            val file = File(bookmarksDir, manager.generateToken() + ".png")
            val bytes = ByteFormatter.bitmapToByteArray(thumbnail)
            file.writeBytes(bytes)
            // Set before the save so the stored record carries the path.
            purpleBookmark.thumbnailPath = file.absolutePath
        }
        manager.bookmarkDao.save(purpleBookmark)
        manager.updateUserHasBookmarksAttribute()
        // Same object as purpleBookmark, so the caller sees the thumbnail path.
        return bookmark
    }
}
