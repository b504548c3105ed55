/*
 * Jumps bookmarks and states from version 12 straight to 20. Each table is renamed to an _old
 * copy, recreated with new column names, and refilled from that copy.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import android.database.SQLException
import androidx.room.migration.Migration

object RebuildBookmarksAndStates : Migration(12, 20) {
    override fun migrate(db: SupportSQLiteDatabase) {
        try {
            // Foreign keys stay off while tables that states references are renamed and recreated,
            // and the finally block turns them back on even when a step fails.
            db.execSQL("PRAGMA foreign_keys=OFF;")
            db.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_old;")
            db.execSQL("CREATE TABLE `bookmarks` (`content_id` VARCHAR , `content_name` VARCHAR , `id` INTEGER PRIMARY KEY AUTOINCREMENT , `note` VARCHAR , `page` INTEGER , `page_label` VARCHAR , `presenter` VARCHAR , `section` VARCHAR , `thumbnail_path` VARCHAR , `title` VARCHAR );")
            // Old ids are kept, so states rows still point at the right bookmark; the old title
            // lands in section, subtitle lands in title, and presenter starts NULL.
            db.execSQL("INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`) SELECT `bookmarkId`, `issueId`, `issueName`, `title`, `subtitle`, `page`, `page_label`, `note`, `thumbnail` FROM bookmarks_old;")
            db.execSQL("ALTER TABLE states RENAME TO states_old;")
            db.execSQL("CREATE TABLE `states` (`bookmark_id` bookmark_id INTEGER NOT NULL REFERENCES bookmarks(id) ON DELETE CASCADE , `id` INTEGER PRIMARY KEY AUTOINCREMENT , `state_name` VARCHAR NOT NULL , `state_value` VARCHAR NOT NULL );")
            db.execSQL("INSERT INTO states(`id`, `state_name`, `state_value`, `bookmark_id`) SELECT `stateId`, `state_name`, `state_value`, `bookmarkId` FROM states_old;")
        } catch (e: SQLException) {
            // Any SQL failure is rethrown as an unchecked exception, and the finally block still
            // runs.
            throw RuntimeException(e)
        } finally {
            db.execSQL("PRAGMA foreign_keys=ON;")
        }
    }
}
