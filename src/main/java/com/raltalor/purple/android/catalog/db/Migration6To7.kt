package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A [CatalogMigration] that adds a column `number_of_pages` into the `content_bundles` table.
 */
object Migration6To7 : CatalogMigration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // DEFAULT 0 gives existing bundles a page count of zero rather than NULL.
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", "content_bundles", "number_of_pages"))
    }
}
