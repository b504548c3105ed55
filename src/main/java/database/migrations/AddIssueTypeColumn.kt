/*
 * Adds a required issue_type column to bookmarks for version 29 to 30, which starts as 'ISSUE' on
 * every row, then walks all rows and rewrites it from the presenter name.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object AddIssueTypeColumn : Migration(29, 30) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE bookmarks ADD COLUMN `issue_type` TEXT NOT NULL DEFAULT 'ISSUE'")

        database.query("SELECT id, presenter FROM bookmarks;").use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                val presenter = cursor.getColumnIndexOrThrow("presenter").let { cursor.isNull(it) to (if (cursor.isNull(it)) null else cursor.getString(it)) }

                // Rows with a NULL or blank presenter are skipped and keep the default 'ISSUE'.
                if (!presenter.second.isNullOrBlank()) {
                    // Only ChannelContentPresenter changes the stored value, becoming 'ARTICLE';
                    // every other presenter maps back to 'ISSUE'.
                    val issueType = when(presenter.second) {
                        "KioskContentPresenter" -> {"ISSUE"}
                        "ChannelContentPresenter" -> {"ARTICLE"}
                        else -> {"ISSUE"}
                    }
                    // Single quotes are doubled so the id stays inside the SQL string literal
                    database.execSQL("UPDATE bookmarks SET `issue_type` = '$issueType' WHERE `id` = '${id.replace("'", "''")}';")
                }
            }
        }
    }
}
