/*
 * Shared base for the catalog's Room migrations: each subclass passes its from/to schema versions
 * to Migration and inherits a companion logger plus two SQL helpers. dropTableSql builds a DROP
 * TABLE IF EXISTS statement for a table name. createTables issues one CREATE TABLE statement for
 * each of the ten catalog tables on the database it is given. The tables form a tree rooted at
 * publications: issues, subscriptions, properties, thumbnails and toc_settings reference it, and
 * preview_issues reference issues. Assets and content_bundles reference issues, preview_issues or
 * promo_contents, and every link cascades on delete.
 */
package com.raltalor.purple.android.catalog.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale
import mu.KLogging

/**
 * A subclass fixes its version pair in the constructor call and overrides only migrate; for
 * example, CatalogMigration(13, 14) is the 13→14 step.
 */
abstract class CatalogMigration(
    startVersion: Int,
    endVersion: Int,
) : Migration(startVersion, endVersion) {
    /**
     * The migrations shown reach logger through this companion, and both helpers can be called
     * without an instance.
     */
    companion object : KLogging() {
        /**
         * The name is inserted verbatim, without quoting, so it must be a plain identifier; for
         * example, dropTableSql("thumbnails_old") gives DROP TABLE IF EXISTS thumbnails_old, which
         * does nothing when that table is absent.
         */
        fun dropTableSql(tableName: String): String {
            // A fixed locale keeps the statement text independent of the device's default locale.
            return String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", tableName)
        }

        /**
         * Statements run one after another on the given connection, with no transaction or error
         * handling of their own, so a failure leaves any tables already created in place. Each
         * referenced table is created before the tables that point at it.
         */
        fun createTables(database: SupportSQLiteDatabase) {
            // Publications is the root: issues, subscriptions, properties, thumbnails and
            // toc_settings all reference publications(id).
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS publications
                (
                    id TEXT PRIMARY KEY,
                    sort_index INTEGER,
                    version INTEGER,
                    current_issue_id TEXT,
                    print_subscription_enabled INTEGER,
                    free_consumable INTEGER,
                    free_consumption_days INTEGER,
                    display_description TEXT,
                    display_name TEXT,
                    name TEXT,
                    locale TEXT,
                    thumbnail_url TEXT
                );
                """.trimIndent(),
            )

            // Every foreign key here and below is DEFERRABLE INITIALLY DEFERRED, so inside a
            // transaction a child row may be written before its parent, and the check runs at
            // commit. ON DELETE CASCADE removes child rows when their parent row is deleted.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS issues
                (
                    id TEXT PRIMARY KEY,
                    external_id TEXT,
                    paid INTEGER,
                    locked INTEGER,
                    publication_id TEXT,
                    sort_index INTEGER,
                    version INTEGER,
                    coming_soon INTEGER,
                    content_length INTEGER,
                    publication_date INTEGER,
                    number_of_pages INTEGER,
                    filtered_by_tags INTEGER,
                    product_id TEXT,
                    display_description TEXT,
                    display_name TEXT,
                    name TEXT,
                    locale TEXT,
                    thumbnail_url TEXT,
                    alias TEXT,
                    forceContentPageShareEnabled INTEGER,
                    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )

            // Preview issues hang off an issue through issue_id, so deleting an issue also removes
            // its previews and, through them, their assets and content bundles.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS preview_issues
                (
                    id TEXT PRIMARY KEY,
                    sort_index INTEGER,
                    version INTEGER,
                    coming_soon INTEGER,
                    content_length INTEGER,
                    publication_date INTEGER,
                    number_of_pages INTEGER,
                    filtered_by_tags INTEGER,
                    product_id TEXT,
                    display_description TEXT,
                    display_name TEXT,
                    name TEXT,
                    locale TEXT,
                    thumbnail_url TEXT,
                    issue_id TEXT,
                    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )

            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS subscriptions
                (
                    id TEXT PRIMARY KEY,
                    unlocks_all_content_during_period INTEGER,
                    hidden INTEGER,
                    sort_index INTEGER,
                    period TEXT,
                    publication_id TEXT,
                    product_id TEXT,
                    display_description TEXT,
                    display_name TEXT,
                    name TEXT,
                    locale TEXT,
                    thumbnail_url TEXT,
                    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )

            // promo_contents references no other table; it is only a parent, of assets and
            // content_bundles.
            database.execSQL(
                """
                CREATE TABLE promo_contents
                (
                    id TEXT PRIMARY KEY,
                    sort_index INTEGER,
                    version INTEGER,
                    coming_soon INTEGER,
                    content_length INTEGER,
                    publication_date INTEGER,
                    number_of_pages INTEGER,
                    filtered_by_tags INTEGER,
                    product_id TEXT,
                    display_description TEXT,
                    display_name TEXT,
                    name TEXT,
                    locale TEXT,
                    thumbnail_url TEXT
                );
                """.trimIndent(),
            )

            // An asset has three optional parent links, and deleting the row behind whichever link
            // is set cascades the asset away.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS assets
                (
                    id TEXT PRIMARY KEY,
                    version INTEGER,
                    url TEXT,
                    content_length INTEGER,
                    issue_id TEXT,
                    preview_issue_id TEXT,
                    promo_content_id TEXT,
                    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY (preview_issue_id) REFERENCES preview_issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY (promo_content_id) REFERENCES promo_contents(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )

            // Same three parent links as assets, plus its own number_of_pages.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS content_bundles
                (
                    id TEXT PRIMARY KEY,
                    version INTEGER,
                    url TEXT,
                    content_length INTEGER,
                    issue_id TEXT,
                    preview_issue_id TEXT,
                    promo_content_id TEXT,
                    number_of_pages INTEGER,
                    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY (preview_issue_id) REFERENCES preview_issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY (promo_content_id) REFERENCES promo_contents(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )

            // Properties are name/value rows that may belong to an issue, a publication or a
            // subscription.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS properties
                (
                    id TEXT PRIMARY KEY,
                    name TEXT,
                    value TEXT,
                    issue_id TEXT,
                    publication_id TEXT,
                    subscription_id TEXT,
                    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY (subscription_id) REFERENCES subscriptions(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )

            // Version_9_10_ThumbnailDisplayDataMigration rebuilds the table into this same shape.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS thumbnails
                (
                    id TEXT PRIMARY KEY,
                    kind TEXT,
                    url TEXT,
                    issue_id TEXT,
                    publication_id TEXT,
                    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )

            // publication_id is the primary key, so a publication has at most one toc_settings
            // row.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS toc_settings
                (
                    publication_id TEXT PRIMARY KEY,
                    page_labels_enabled INTEGER,
                    style TEXT,
                    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                );
                """.trimIndent(),
            )
        }
    }
}
