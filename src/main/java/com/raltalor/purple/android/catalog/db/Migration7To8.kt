package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A [CatalogMigration] that adds the `alias` column to the `issues` table.
 */
object Migration7To8 : CatalogMigration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // There is no default, so every existing issue row gets a NULL alias.
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;", "issues", "alias"))
    }
}
