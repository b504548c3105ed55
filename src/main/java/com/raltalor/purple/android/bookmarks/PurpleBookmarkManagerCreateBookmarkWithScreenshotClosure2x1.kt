/*
 * Returns the fixed log text "createBookmarkWithScreenshot" each time it is invoked.
 */
package com.raltalor.purple.android.bookmarks

internal object PurpleBookmarkManagerCreateBookmarkWithScreenshotClosure2x1 : () -> Any? {
    override fun invoke(): Any? = "createBookmarkWithScreenshot"
}
