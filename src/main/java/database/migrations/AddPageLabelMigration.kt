package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object AddPageLabelMigration : Migration(11, 12) {

    override fun a(database: SupportSQLiteDatabase) {
        database.C("ALTER TABLE bookmarks ADD COLUMN page_label TEXT;")
    }
}
