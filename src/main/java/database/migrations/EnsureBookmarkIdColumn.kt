/*
 * Version 25 to 26 builds a migration for the bookmarks table that redefines its id column with
 * type TEXT, then applies it to the database.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations
import androidx.room.migration.Migration

object EnsureBookmarkIdColumn : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        DatabaseMigrations.create("bookmarks")
            .overrideColumn("id", "TEXT", true, 1)
            .migrate(database)
    }
}
