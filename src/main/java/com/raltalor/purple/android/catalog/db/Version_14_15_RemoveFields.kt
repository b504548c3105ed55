/*
 * Runs three DatabaseMigrations passes, one per table, with foreign-key enforcement switched off
 * for their duration and switched back on afterwards.
 */
package com.raltalor.purple.android.catalog.db

import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

/**
 * Remove the `filtered_by_tags` column from the tables `issues`,
 * `preview_issues` and `promo_contents`.
 */
object Version_14_15_RemoveFields : CatalogMigration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Enforcement is off so the cascading foreign keys between these tables are neither
            // checked nor fired while the tables change.
            database.execSQL("PRAGMA foreign_keys=OFF;")

            DatabaseMigrations.create("issues")
                .dropColumn("filtered_by_tags")
                .migrate(database)

            DatabaseMigrations.create("preview_issues")
                .dropColumn("filtered_by_tags")
                .migrate(database)

            DatabaseMigrations.create("promo_contents")
                .dropColumn("filtered_by_tags")
                .migrate(database)
        } catch (e: SQLException) {
            logger.error(e) { "Error: ${e.message}" }
            // Any SQLException is logged and rethrown wrapped, so the migration fails and the
            // tables after the failing one are not processed.
            throw RuntimeException(e)
        } finally {
            // Runs on success and on failure alike.
            database.execSQL("PRAGMA foreign_keys=ON;")
        }
    }
}
