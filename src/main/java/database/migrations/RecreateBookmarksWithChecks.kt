/*
 * Version 28 to 29 rebuilds bookmarks through a temporary pre29 table. It keeps the same 19
 * columns but adds an explicit TEXT primary key on id and NOT NULL on legacy, sharingEnabled and
 * customData, and copies every row by name.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object RecreateBookmarksWithChecks : Migration(28, 29) {
    /**
     * The rename must come first because the new table takes the name bookmarks, and the drop must
     * come last. A NULL or duplicate id, or a NULL in any NOT NULL column, makes the copy fail.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rename table to backup table
        database.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_pre29")

        // Create new table
        database.execSQL("CREATE TABLE `bookmarks` (`id` TEXT NOT NULL, `content_id` TEXT, `content_name` TEXT, `section` TEXT, `title` TEXT, `page` INTEGER, `page_label` TEXT, `note` TEXT, `thumbnail_path` TEXT, `presenter` TEXT, `state` BLOB, `created` INTEGER, `legacy` INTEGER NOT NULL, `pageId` TEXT, `pageAlias` TEXT, `sharingEnabled` INTEGER NOT NULL, `sharingText` TEXT, `sharingUrl` TEXT, `customData` TEXT NOT NULL, PRIMARY KEY(`id`))")

        // Copy data from old table to new one
        database.execSQL("INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`, `presenter`, `state`, `created`, `legacy`, `pageId`, `pageAlias`, `sharingEnabled`, `sharingText`, `sharingUrl`, `customData`) SELECT `id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`, `presenter`, `state`, `created`, `legacy`, `pageId`, `pageAlias`, `sharingEnabled`, `sharingText`, `sharingUrl`, `customData` FROM bookmarks_pre29;")

        // Delete backup table
        database.execSQL("DROP TABLE bookmarks_pre29")
    }
}
