/*
 * Adds the nullable VARCHAR column external_id to issues. Rows already present hold NULL there
 * until written.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration3To4 : CatalogMigration(startVersion = 3, endVersion = 4) {

    /**
     * New property {@code issue.external_id: String}.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE %s ADD COLUMN %s VARCHAR;".format("issues", "external_id"))
    }

}
