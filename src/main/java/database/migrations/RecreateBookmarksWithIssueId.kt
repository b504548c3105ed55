/*
 * Version 30 to 31 rebuilds bookmarks through a temporary pre31 table. It renames content_id to
 * issue_id and carries issue_type over as a NOT NULL column, copying every other column under its
 * own name.
 */
package database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object RecreateBookmarksWithIssueId : Migration(30, 31) {
    /**
     * The insert pairs target and source columns by position, so an old content_id of 'abc' lands
     * in issue_id. issue_type is never NULL in the source, because the 29 to 30 step gave it a NOT
     * NULL default.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rename table to backup table
        database.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_pre31")

        // Create new table
        database.execSQL("CREATE TABLE `bookmarks` (`id` TEXT NOT NULL, `issue_id` TEXT, `content_name` TEXT, `issue_type` TEXT NOT NULL, `section` TEXT, `title` TEXT, `page` INTEGER, `page_label` TEXT, `note` TEXT, `thumbnail_path` TEXT, `presenter` TEXT, `state` BLOB, `created` INTEGER, `legacy` INTEGER NOT NULL, `pageId` TEXT, `pageAlias` TEXT, `sharingEnabled` INTEGER NOT NULL, `sharingText` TEXT, `sharingUrl` TEXT, `customData` TEXT NOT NULL, PRIMARY KEY(`id`))")

        // Copy data from old table to new one
        database.execSQL("INSERT INTO bookmarks(`id`, `issue_id`, `content_name`, `issue_type`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`, `presenter`, `state`, `created`, `legacy`, `pageId`, `pageAlias`, `sharingEnabled`, `sharingText`, `sharingUrl`, `customData`) SELECT `id`, `content_id`, `content_name`, `issue_type`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`, `presenter`, `state`, `created`, `legacy`, `pageId`, `pageAlias`, `sharingEnabled`, `sharingText`, `sharingUrl`, `customData` FROM bookmarks_pre31;")

        // Delete backup table
        database.execSQL("DROP TABLE bookmarks_pre31")
    }
}
