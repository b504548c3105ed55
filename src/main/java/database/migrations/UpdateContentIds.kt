package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import ids.ContentIdConverter
import androidx.room.migration.Migration

/**
 * Version 27 -> Version 28
 *
 *
 * Converts every non-blank content_id of the bookmarks
 */
object UpdateContentIds : Migration(27, 28) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.query("SELECT * FROM bookmarks;").use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                val contentId = cursor.getColumnIndexOrThrow("content_id").let { cursor.isNull(it) to (if (cursor.isNull(it)) null else cursor.getString(it)) }

                // Null and blank content ids are skipped and stay as stored.
                if (!contentId.second.isNullOrBlank()) {
                    // The result is written through its string form, so whatever type the
                    // converter returns is stored as text.
                    val uuidv5 = ContentIdConverter.convert(contentId.second!!)
                    // Single quotes are doubled so the values stay inside the SQL string literals
                    database.execSQL("UPDATE bookmarks SET `content_id` = '${"$uuidv5".replace("'", "''")}' WHERE `id` = '${id.replace("'", "''")}';")
                }
            }
        }
    }
}
