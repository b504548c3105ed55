/*
 * Upgrades the catalog schema from version 8 to 9 by creating a toc_settings table, keyed by
 * publication id.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A [CatalogMigration] that adds `toc_settings` table.
 */
object Migration8To9 : CatalogMigration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Deleting a publication cascades to its settings row, and the foreign key check is
        // deferred to commit.
        val tocSettingsTableCreationQuery =
            "CREATE TABLE IF NOT EXISTS toc_settings\n" +
                "(\n" +
                "    publication_id TEXT PRIMARY KEY,\n" +
                "    page_labels_enabled INTEGER,\n" +
                "    style TEXT,\n" +
                "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n" +
                ");"

        database.execSQL(tocSettingsTableCreationQuery)
    }
}
