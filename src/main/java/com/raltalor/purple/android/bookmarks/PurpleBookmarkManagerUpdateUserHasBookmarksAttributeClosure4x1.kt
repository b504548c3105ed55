/*
 * Supplier formatting the captured bookmark flag and count into a message on each invoke.
 */
package com.raltalor.purple.android.bookmarks

internal class PurpleBookmarkManagerUpdateUserHasBookmarksAttributeClosure4x1(
    private val hasBookmarks: Boolean,
    private val count: Long
) : () -> String {
    override fun invoke(): String {
        return "Updating user attribute: $hasBookmarks (Count: $count)"
    }
}
