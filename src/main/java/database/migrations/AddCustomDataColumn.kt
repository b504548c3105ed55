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
    override fun a(database: SupportSQLiteDatabase) {
        database.C("ALTER TABLE `bookmarks` ADD COLUMN `customData` TEXT NOT NULL DEFAULT '{}'")
    }
}
