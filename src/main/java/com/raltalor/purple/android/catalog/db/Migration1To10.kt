/*
 * Discards all catalog data. Tables that reference others are dropped before the tables they
 * reference, so publications goes last. createTables then rebuilds them empty.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration1To10 : CatalogMigration(startVersion = 1, endVersion = 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // drops old tables
        database.execSQL(dropTableSql("thumbnails"))
        database.execSQL(dropTableSql("properties"))
        database.execSQL(dropTableSql("content_bundles"))
        database.execSQL(dropTableSql("assets"))
        database.execSQL(dropTableSql("promo_contents"))
        database.execSQL(dropTableSql("subscriptions"))
        database.execSQL(dropTableSql("preview_issues"))
        database.execSQL(dropTableSql("issues"))
        database.execSQL(dropTableSql("publications"))

        // ... and re-create tables with actual database specification
        createTables(database)
    }
}
