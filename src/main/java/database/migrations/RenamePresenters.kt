/*
 * Version 21 to 22 renames two presenter values in bookmarks; rows with any other presenter, or
 * NULL, are left unchanged.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object RenamePresenters : Migration(21, 22) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("UPDATE bookmarks SET presenter = 'ChannelContentPresenter' WHERE presenter = 'ChannelPresenter'")
        db.execSQL("UPDATE bookmarks SET presenter = 'KioskContentPresenter' WHERE presenter = 'StorytellingPresenter'")
    }
}
