/*
 * Moves the catalog schema from 16 to 17 through a sequence of DatabaseMigrations builder passes,
 * one or more per table. Each pass names columns to drop, add or keepNullable and is then applied
 * with migrate(database). The passes run in a fixed order with foreign-key enforcement off.
 * preview_issues is handled in two passes around an UPDATE that fills its new publication_id from
 * the owning issue. The first SQLException stops the sequence and is logged, then rethrown wrapped
 * in a RuntimeException; enforcement is switched back on in every case.
 */
package com.raltalor.purple.android.catalog.db

import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object Version_16_17_CatalogApi : CatalogMigration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Enforcement stays off for the whole run so the cascading references between the
            // tables touched here are not checked or fired partway through the changes.
            database.execSQL("PRAGMA foreign_keys=OFF;")

            DatabaseMigrations.create("issues")
                .dropColumn("name")
                .dropColumn("locale")
                .keepNullable("sort_index")
                .keepNullable("version")
                .keepNullable("content_length")
                .keepNullable("number_of_pages")
                .keepNullable("display_name")
                .keepNullable("display_description")
                .keepNullable("thumbnail_url")
                .keepNullable("publication_id")
                .keepNullable("paid")
                .migrate(database)

            // A second, separate pass over issues covers the remaining columns; paid is listed in
            // both passes.
            DatabaseMigrations.create("issues")
                .keepNullable("coming_soon")
                .keepNullable("paid")
                .keepNullable("locked")
                .keepNullable("forceContentPageShareEnabled")
                .keepNullable("content_share_icon_disabled")
                .keepNullable("publication_date")
                .migrate(database)

            // No later pass touches promo_contents, so this single pass is its whole migration.
            DatabaseMigrations.create("promo_contents")
                .dropColumn("coming_soon")
                .dropColumn("display_description")
                .dropColumn("display_name")
                .dropColumn("product_id")
                .dropColumn("publication_date")
                .dropColumn("sort_index")
                .dropColumn("thumbnail_url")
                .dropColumn("locale")
                .dropColumn("name")
                .keepNullable("sort_index")
                .keepNullable("version")
                .keepNullable("content_length")
                .keepNullable("number_of_pages")
                .keepNullable("publication_id")
                .migrate(database)

            DatabaseMigrations.create("assets")
                .keepNullable("version")
                .keepNullable("content_length")
                .keepNullable("url")
                .migrate(database)

            DatabaseMigrations.create("content_bundles")
                .keepNullable("version")
                .keepNullable("number_of_pages")
                .keepNullable("content_length")
                .keepNullable("url")
                .migrate(database)

            DatabaseMigrations.create("subscriptions")
                .dropColumn("name")
                .dropColumn("locale")
                .keepNullable("publication_id")
                .keepNullable("display_description")
                .keepNullable("display_name")
                .keepNullable("unlocks_all_content_during_period")
                .keepNullable("period")
                .keepNullable("hidden")
                .keepNullable("sort_index")
                .keepNullable("thumbnail_url")
                .migrate(database)

            DatabaseMigrations.create("publications")
                .dropColumn("name")
                .dropColumn("locale")
                .dropColumn("free_consumption_days")
                .dropColumn("version")
                .keepNullable("sort_index")
                .keepNullable("version")
                .keepNullable("print_subscription_enabled")
                .keepNullable("display_name")
                .keepNullable("display_description")
                .keepNullable("free_consumable")
                .keepNullable("current_issue_id")
                .keepNullable("thumbnail_url")
                .migrate(database)

            // publication_id is added in this first pass so the UPDATE below has a column to fill
            // before the second pass runs.
            DatabaseMigrations.create("preview_issues")
                .addColumn("publication_id", "TEXT", false, 0, null)
                .dropColumn("coming_soon")
                .dropColumn("display_description")
                .dropColumn("product_id")
                .dropColumn("publication_date")
                .dropColumn("sort_index")
                .dropColumn("thumbnail_url")
                .dropColumn("name")
                .dropColumn("locale")
                .keepNullable("display_name")
                .keepNullable("sort_index")
                .keepNullable("version")
                .keepNullable("content_length")
                .keepNullable("number_of_pages")
                .migrate(database)

            // A correlated subquery gives each preview row the publication_id of the issue it
            // points to. For example, issue_id 'i1', whose issue has publication_id 'p1', gives
            // 'p1'. When no issue matches, or issue_id is NULL, the result is NULL.
            database.execSQL(
                "UPDATE preview_issues SET publication_id = (SELECT issues.publication_id FROM issues WHERE issues.id = preview_issues.issue_id)",
            )

            // This pass must come after the UPDATE, once publication_id holds the copied values.
            DatabaseMigrations.create("preview_issues")
                .keepNullable("publication_id")
                .migrate(database)

            DatabaseMigrations.create("properties")
                .keepNullable("value")
                .keepNullable("name")
                .migrate(database)

            DatabaseMigrations.create("thumbnails")
                .keepNullable("kind")
                .keepNullable("url")
                .migrate(database)

            DatabaseMigrations.create("toc_settings")
                .keepNullable("page_labels_enabled")
                .keepNullable("style")
                .migrate(database)

            // This is the last pass, so it runs only if every earlier pass succeeded.
            DatabaseMigrations.create("categories")
                .keepNullable("name")
                .keepNullable("thumbnail_url")
                .migrate(database)
        } catch (e: SQLException) {
            // Wrapping in RuntimeException makes the failure propagate out of migrate after it is
            // logged.
            logger.error(e) { "Error: ${e.message}" }
            throw RuntimeException(e)
        } finally {
            // Runs whether the passes completed or one threw.
            database.execSQL("PRAGMA foreign_keys=ON;")
        }
    }
}
