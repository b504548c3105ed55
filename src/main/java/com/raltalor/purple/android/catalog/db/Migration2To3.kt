/*
 * Adds the nullable SMALLINT column locked to issues. Existing rows hold NULL, since no default is
 * given.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration2To3 : CatalogMigration(startVersion = 2, endVersion = 3) {

    /**
     * New property {@code issue.locked: boolean}.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE %s ADD COLUMN %s SMALLINT;".format("issues", "locked"))
    }

}
