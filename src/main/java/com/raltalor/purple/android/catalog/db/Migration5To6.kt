/*
 * Upgrades the catalog schema from version 5 to 6 by adding a nullable INTEGER sort_index column
 * to five tables and then copying each table's existing `index` value into it.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A [CatalogMigration] that adds a `sort_index` column and copies initial values from the `index`
 * column to the new `sort_index` column.
 */
internal object Migration5To6 : CatalogMigration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "issues", "sort_index"))
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "preview_issues", "sort_index"))
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "promo_contents", "sort_index"))
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "subscriptions", "sort_index"))
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "publications", "sort_index"))
        // Each UPDATE must run after its table's ALTER, or SQLite rejects the unknown column;
        // `index` is back-quoted because INDEX is an SQL keyword, and rows inserted later get NULL
        // unless the writer sets sort_index.
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "issues", "sort_index"))
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "preview_issues", "sort_index"))
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "promo_contents", "sort_index"))
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "subscriptions", "sort_index"))
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "publications", "sort_index"))
    }
}
