/*
 * Version 22 to 23 renames bookmarks to bookmarks_preroom, recreates the table with a new layout
 * that includes a state BLOB, and copies nine shared columns across.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object RecreateBookmarksTable : Migration(22, 23) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_preroom;")
        // page is NOT NULL here, so an old row with a NULL page makes the copy in the next
        // statement fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content_id` TEXT, `content_name` TEXT, `section` TEXT, `title` TEXT, `page` INTEGER NOT NULL, `page_label` TEXT, `note` TEXT, `thumbnail_path` TEXT, `presenter` TEXT, `state` BLOB)")
        db.execSQL("INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`)\nSELECT `id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`\nFROM bookmarks_preroom;")
    }
}
