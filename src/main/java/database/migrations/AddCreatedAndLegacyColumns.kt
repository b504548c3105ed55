/*
 * Moves bookmarks from version 23 to 24. It adds a nullable created time and a legacy flag, and
 * marks every existing row as legacy. It then reshuffles title and section for channel and kiosk
 * rows, and fills created from each row's thumbnail file.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import androidx.room.migration.Migration

object AddCreatedAndLegacyColumns : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN created INTEGER;")
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN legacy INTEGER NOT NULL DEFAULT 0;")
        // The text '1' is stored as the integer 1, because the column has INTEGER affinity in
        // SQLite.
        db.execSQL("UPDATE bookmarks SET `legacy` = '1';")
        // This must run before the next statement: title takes the old section, and only
        // afterwards is section overwritten with content_name.
        db.execSQL("UPDATE bookmarks SET `title` = `section` WHERE `presenter` = 'ChannelContentPresenter';")
        db.execSQL("UPDATE bookmarks SET `section` = `content_name` WHERE `presenter` = 'ChannelContentPresenter';")
        db.execSQL("UPDATE bookmarks SET `section` = `content_name` WHERE `presenter` = 'KioskContentPresenter';")
        // The creation time is taken from the thumbnail file, if it still exists
        db.query("SELECT * FROM bookmarks;").use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                val thumbnailPath = cursor.getColumnIndexOrThrow("thumbnail_path").let { cursor.isNull(it) to (if (cursor.isNull(it)) null else cursor.getString(it)) }
                if (!thumbnailPath.second.isNullOrBlank()) {
                    val file = File(thumbnailPath.second!!)
                    if (file.exists()) {
                        // lastModified gives milliseconds since the epoch, so rows with no
                        // thumbnail path or no file on disk keep created NULL.
                        db.execSQL("UPDATE bookmarks SET `created` = ${file.lastModified()} WHERE `id` = $id;")
                    }
                }
            }
        }
    }
}
