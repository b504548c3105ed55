/*
 * Moves the catalog schema from 13 to 14 by adding an INTEGER column content_share_icon_disabled
 * to issues; DEFAULT 0 gives every existing row the value 0.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Version_13_14_ContentShareIcon : CatalogMigration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        logger.debug { "Adding content_share_icon_disabled to issues table" }
        val sql = "ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
        database.execSQL(
            sql.format("issues", "content_share_icon_disabled"),
        )
    }
}
