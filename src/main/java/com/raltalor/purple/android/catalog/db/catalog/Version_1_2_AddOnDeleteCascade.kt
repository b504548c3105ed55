/*
 * Room migration from schema 1 to 2 that rebuilds the `issues` and `preview_issues` tables so
 * their foreign keys use ON DELETE CASCADE. SQLite cannot change a constraint in place, so each
 * table goes through the same steps. The table is renamed, recreated under its old name with the
 * new constraints and indexes, refilled from the renamed copy, and then the copy is dropped.
 * `migrate` turns foreign-key enforcement off around both rebuilds and turns it back on
 * afterwards.
 */
package com.raltalor.purple.android.catalog.db.catalog

import android.database.SQLException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import mu.KLogging

object Version_1_2_AddOnDeleteCascade : Migration(1, 2) {

    private object Logging : KLogging()

    override fun migrate(database: SupportSQLiteDatabase) {

        try {

            // Enforcement is off so that renaming, dropping and copying tables mid-rebuild does
            // not trip foreign-key checks.
            database.execSQL("PRAGMA foreign_keys=OFF;")

            migrateIssuesTable(database)
            migratePreviewIssuesTable(database)

        } catch (throwable: SQLException) {

            // Only SQLException is caught. It is logged and rethrown unchecked so the migration
            // fails instead of continuing on a half-built schema. Other exceptions pass through
            // unwrapped.
            Logging.logger.error(throwable) { "Error: ${throwable.message}" }
            throw RuntimeException(throwable)
        } finally {

            // This runs on success and on failure, so enforcement is always switched back on.
            database.execSQL("PRAGMA foreign_keys=ON;")
        }
    }

    private fun migrateIssuesTable(database: SupportSQLiteDatabase) {

        Logging.logger.debug { "migrateIssuesTable" }
        // The renamed table keeps the rows while a new `issues` table with the cascading key takes
        // the original name.
        database.execSQL("ALTER TABLE `issues` RENAME TO `issues_old`;")

        with(database) {

            // The renamed table still owns this index name, and index names are unique per schema,
            // so without this drop the CREATE INDEX below would fail.
            execSQL("DROP INDEX IF EXISTS `index_issues_publicationId`;")

            // With ON DELETE CASCADE, deleting a `publications` row also deletes its issues.
            execSQL("CREATE TABLE `issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `contentLength` INTEGER NOT NULL, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `isComingSoon` INTEGER NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            execSQL("CREATE INDEX `index_issues_publicationId` ON `issues` (`publicationId`)")

        }

        // Both column lists use the same order, so each value lands in its same-named column.
        database.execSQL(
            "INSERT INTO `issues`(`id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `productId`, `isPurchasable`, `isPurchased`, `purchasedBy`, `isComingSoon`, `deleteOnLogout`, `properties`, `publicationId`)\nSELECT `id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `productId`, `isPurchasable`, `isPurchased`, `purchasedBy`, `isComingSoon`, `deleteOnLogout`, `properties`, `publicationId`\nFROM `issues_old`"
        )
        // This is reached only if the copy succeeded, because any failure above throws first.
        database.execSQL("DROP TABLE `issues_old`;")
    }

    private fun migratePreviewIssuesTable(database: SupportSQLiteDatabase) {

        Logging.logger.debug { "migratePreviewIssuesTable" }
        database.execSQL("ALTER TABLE `preview_issues` RENAME TO `preview_issues_old`;")

        with(database) {

            execSQL("DROP INDEX IF EXISTS `index_preview_issues_issueId`;")
            execSQL("DROP INDEX IF EXISTS `index_preview_issues_publicationId`;")

            // Deleting either the referenced issue or the referenced publication removes the
            // preview row.
            execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `issueId` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_issueId` ON `preview_issues` (`issueId`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_publicationId` ON `preview_issues` (`publicationId`)")

        }

        database.execSQL(
            "INSERT INTO `preview_issues`(`id`, `version`, `contentLength`, `issueId`, `publicationId`)\nSELECT `id`, `version`, `contentLength`, `issueId`, `publicationId`\nFROM `preview_issues_old`"
        )
        // This drops the old copy only after its rows were copied into the new table.
        database.execSQL("DROP TABLE `preview_issues_old`;")
    }
}
