/*
 * Abstract Room database whose one member supplies a PurpleBookmarkDao.
 */
package com.raltalor.purple.android.bookmarks

import androidx.room.RoomDatabase

abstract class BookmarkDatabase : RoomDatabase() {

    abstract fun purpleBookmarkDao(): PurpleBookmarkDao

    companion object
}
