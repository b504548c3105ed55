/*
 * Version 24 to 25 adds five sharing columns to bookmarks; four are nullable and start NULL on
 * existing rows.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object AddSharingColumns : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE bookmarks ADD COLUMN pageId TEXT;")
        database.execSQL("ALTER TABLE bookmarks ADD COLUMN pageAlias TEXT;")
        // SQLite needs a non-null default to add a NOT NULL column, so existing rows get 0 here.
        database.execSQL("ALTER TABLE bookmarks ADD COLUMN sharingEnabled INTEGER NOT NULL DEFAULT 0;")
        database.execSQL("ALTER TABLE bookmarks ADD COLUMN sharingText TEXT;")
        database.execSQL("ALTER TABLE bookmarks ADD COLUMN sharingUrl TEXT;")
    }
}
