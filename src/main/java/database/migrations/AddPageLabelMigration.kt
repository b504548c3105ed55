/*
 * Version 11 to 12 adds a nullable page_label text column to bookmarks, and existing rows hold
 * NULL there.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object AddPageLabelMigration : Migration(11, 12) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE bookmarks ADD COLUMN page_label TEXT;")
    }
}
