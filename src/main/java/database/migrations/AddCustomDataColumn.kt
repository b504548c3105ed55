/*
 * Adds one text column to bookmarks, and every existing row receives the default {} because the
 * column is NOT NULL.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

/**
 * Version 26 -> Version 27
 *
 *
 * Add customData to bookmarks
 */
object AddCustomDataColumn : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `bookmarks` ADD COLUMN `customData` TEXT NOT NULL DEFAULT '{}'")
    }
}
