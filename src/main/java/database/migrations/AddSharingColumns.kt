package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object AddSharingColumns : Migration(24, 25) {
    override fun a(database: SupportSQLiteDatabase) {
        database.C("ALTER TABLE bookmarks ADD COLUMN pageId TEXT;")
        database.C("ALTER TABLE bookmarks ADD COLUMN pageAlias TEXT;")
        database.C("ALTER TABLE bookmarks ADD COLUMN sharingEnabled INTEGER NOT NULL DEFAULT 0;")
        database.C("ALTER TABLE bookmarks ADD COLUMN sharingText TEXT;")
        database.C("ALTER TABLE bookmarks ADD COLUMN sharingUrl TEXT;")
    }
}
