/*
 * Rebuilds thumbnails in four steps: rename, create, copy, drop. The table ends up with the schema
 * below, including a publication_id link to publications, and copied rows get NULL in that column.
 */
package com.raltalor.purple.android.catalog.db

import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Recreates the thumbnails table, copying over the id, kind, url and issue_id columns.
 */
object Version_9_10_ThumbnailDisplayDataMigration : CatalogMigration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Enforcement is off for the rebuild so the references to issues and publications are
            // not enforced while rows move between tables.
            database.execSQL("PRAGMA foreign_keys=OFF;")
            val sql = "ALTER TABLE %s RENAME TO %s;"
            // The old table is renamed first so the new one can take the name thumbnails.
            database.execSQL(
                sql.format("thumbnails", "thumbnails_old"),
            )
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS thumbnails
                (
                    id TEXT PRIMARY KEY,
                    kind TEXT,
                    url TEXT,
                    issue_id TEXT,
                    publication_id TEXT,
                    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )
            // Only four columns are copied, so publication_id is NULL in every migrated row; this
            // copy must run before the drop below.
            database.execSQL(
                "INSERT INTO thumbnails(`id`, `kind`, `url`, `issue_id`) SELECT `id`, `kind`, `url`, `issue_id` FROM thumbnails_old;",
            )
            database.execSQL(dropTableSql("thumbnails_old"))
        } catch (e: SQLException) {
            logger.error(e) { "Error: ${e.message}" }
            throw RuntimeException(e)
        } finally {
            // Runs whether the rebuild succeeds or fails.
            database.execSQL("PRAGMA foreign_keys=ON;")
        }
    }
}
