/*
 * Adds the integer column forceContentPageShareEnabled to issues. DEFAULT 0 gives every existing
 * row 0, and the names are formatted into the statement unquoted.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

private const val ISSUES_TABLE_NAME: String = "issues"

private const val FORCE_CONTENT_PAGE_SHARE_ENABLED_COLUMN_NAME: String = "forceContentPageShareEnabled"

object Migration11To12 : CatalogMigration(startVersion = 11, endVersion = 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;".format(
                ISSUES_TABLE_NAME,
                FORCE_CONTENT_PAGE_SHARE_ENABLED_COLUMN_NAME
            )
        )
    }
}
