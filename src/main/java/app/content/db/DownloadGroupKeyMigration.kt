/*
 * Schema step from version 6 to 7 adding a nullable groupKey text column to package_downloads with
 * raw SQL.
 */
package app.content.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DownloadGroupKeyMigration : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE package_downloads ADD COLUMN groupKey TEXT;"
        )
    }
}
