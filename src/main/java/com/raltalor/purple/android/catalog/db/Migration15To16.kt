package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration15To16 : CatalogMigration(startVersion = 15, endVersion = 16) {

    /**
     * SQLite requires a non-NULL default when adding a NOT NULL column, so existing publications
     * get 0.
     */
    override fun migrate(database: SupportSQLiteDatabase) {

        // Add Hide in native kiosk Field in Publication DB Entity
        database.execSQL(
            "ALTER TABLE %s ADD COLUMN %s INTEGER NOT NULL DEFAULT 0;"
                .format("publications", "hide_in_native_kiosk")
        )
    }

}
