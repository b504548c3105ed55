/*
 * Stateless singleton supplier that returns the same fixed message each call.
 */
package com.raltalor.purple.android.bookmarks

internal object PurpleBookmarkManagerUpdateUserHasBookmarksAttributeClosure2 : () -> String{
    override fun invoke(): String {
        return "updateUserHasBookmarksAttribute"
    }
}
