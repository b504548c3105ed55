package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration10To11 : CatalogMigration(startVersion = 10, endVersion = 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // With foreign keys off, dropping an _old table does not cascade deletes into child rows.
        // A child row can also be copied before or after its parent table is rebuilt without a
        // constraint check failing.
        database.execSQL("PRAGMA foreign_keys=OFF;")
        // legacy_alter_table=ON stops SQLite from rewriting REFERENCES clauses in other tables
        // when a table is renamed. Without it, renaming issues to issues_old would repoint the
        // foreign keys of assets and preview_issues at issues_old, which is dropped moments later.
        database.execSQL("PRAGMA legacy_alter_table=ON;")

        database.recreateAssets()
        database.recreateIssues()
        database.recreateContentBundles()
        database.recreatePreviewIssues()
        database.recreatePromoContents()
        database.recreateProperties()
        database.recreatePublications()
        database.recreateSubscriptions()
        database.recreateThumbnails()
        database.recreateTocSettings()

        database.execSQL("PRAGMA legacy_alter_table=OFF;")
        database.execSQL("PRAGMA foreign_keys=ON;")
    }

    /**
     * A publication's issues are removed by cascade once foreign keys are enforced.
     */
    private fun SupportSQLiteDatabase.recreateIssues() {
        // The rename frees the name issues, so CREATE TABLE IF NOT EXISTS on the next line does
        // create the table.
        execSQL("ALTER TABLE `issues` RENAME TO `issues_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `issues` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `product_id` TEXT, `sort_index` INTEGER, `version` INTEGER, `coming_soon` INTEGER, `content_length` INTEGER, `publication_date` INTEGER, `number_of_pages` INTEGER, `filtered_by_tags` INTEGER, `id` TEXT NOT NULL, `external_id` TEXT, `paid` INTEGER, `locked` INTEGER, `publication_id` TEXT, `alias` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Index names move with a renamed table. This succeeds only if issues_old has no index
        // already named index_issues_publication_id, because that name is released only when the
        // old table is dropped.
        execSQL("CREATE  INDEX `index_issues_publication_id` ON `issues` (`publication_id`)")
        // Columns are named on both sides, so column order may differ between old and new. Every
        // listed column must exist in issues_old. Columns not listed are not carried over. A row
        // with a NULL id breaks the NOT NULL primary key and aborts the copy.
        execSQL("INSERT INTO `issues`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `external_id`, `paid`, `locked`, `publication_id`, `alias`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `external_id`, `paid`, `locked`, `publication_id`, `alias`\nFROM `issues_old`")
        // The drop runs only after the copy. With foreign keys off, it reaches no child table.
        execSQL("DROP TABLE `issues_old`;")
    }

    /**
     * An asset may point at an issue, a preview issue or a promo content, each with cascade on
     * delete. It may also point at none of them, since all three columns are nullable.
     */
    private fun SupportSQLiteDatabase.recreateAssets() {
        execSQL("ALTER TABLE `assets` RENAME TO `assets_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `assets` (`version` INTEGER, `url` TEXT, `content_length` INTEGER, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // SQLite treats NULLs in a unique index as distinct, so only rows with all three ids set
        // can clash. Two assets with ids 'a', 'b' and 'c' make the copy fail. Two with issue_id
        // 'a' and the other two NULL both go in.
        execSQL("CREATE UNIQUE INDEX `index_assets_issue_id_preview_issue_id_promo_content_id` ON `assets` (`issue_id`, `preview_issue_id`, `promo_content_id`)")
        execSQL("CREATE  INDEX `index_assets_issue_id` ON `assets` (`issue_id`)")
        execSQL("CREATE  INDEX `index_assets_preview_issue_id` ON `assets` (`preview_issue_id`)")
        execSQL("CREATE  INDEX `index_assets_promo_content_id` ON `assets` (`promo_content_id`)")
        execSQL("INSERT INTO `assets`(`id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`)\nSELECT `id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`\nFROM `assets_old`")
        execSQL("DROP TABLE `assets_old`;")
    }

    /**
     * Matches recreateAssets, adding number_of_pages, with the same three nullable parent links
     * and the same indexes.
     */
    private fun SupportSQLiteDatabase.recreateContentBundles() {
        execSQL("ALTER TABLE `content_bundles` RENAME TO `content_bundles_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `content_bundles` (`version` INTEGER, `url` TEXT, `content_length` INTEGER, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, `id` TEXT NOT NULL, `number_of_pages` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        execSQL("CREATE UNIQUE INDEX `index_content_bundles_issue_id_preview_issue_id_promo_content_id` ON `content_bundles` (`issue_id`, `preview_issue_id`, `promo_content_id`)")
        execSQL("CREATE  INDEX `index_content_bundles_issue_id` ON `content_bundles` (`issue_id`)")
        execSQL("CREATE  INDEX `index_content_bundles_preview_issue_id` ON `content_bundles` (`preview_issue_id`)")
        execSQL("CREATE  INDEX `index_content_bundles_promo_content_id` ON `content_bundles` (`promo_content_id`)")
        execSQL("INSERT INTO `content_bundles`(`id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`, `number_of_pages`)\nSELECT `id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`, `number_of_pages`\nFROM `content_bundles_old`")
        execSQL("DROP TABLE `content_bundles_old`;")
    }

    /**
     * Deleting an issue cascades to its previews, and through them to their assets and content
     * bundles.
     */
    private fun SupportSQLiteDatabase.recreatePreviewIssues() {
        execSQL("ALTER TABLE `preview_issues` RENAME TO `preview_issues_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `product_id` TEXT, `sort_index` INTEGER, `version` INTEGER, `coming_soon` INTEGER, `content_length` INTEGER, `publication_date` INTEGER, `number_of_pages` INTEGER, `filtered_by_tags` INTEGER, `id` TEXT NOT NULL, `issue_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        execSQL("CREATE  INDEX `index_preview_issues_issue_id` ON `preview_issues` (`issue_id`)")
        execSQL("INSERT INTO `preview_issues`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `issue_id`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `issue_id`\nFROM `preview_issues_old`")
        execSQL("DROP TABLE `preview_issues_old`;")
    }

    /**
     * promo_contents references no table, so it needs no index; assets and content_bundles point
     * into it.
     */
    private fun SupportSQLiteDatabase.recreatePromoContents() {
        execSQL("ALTER TABLE `promo_contents` RENAME TO `promo_contents_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `promo_contents` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `product_id` TEXT, `sort_index` INTEGER, `version` INTEGER, `coming_soon` INTEGER, `content_length` INTEGER, `publication_date` INTEGER, `number_of_pages` INTEGER, `filtered_by_tags` INTEGER, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        execSQL("INSERT INTO `promo_contents`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`\nFROM `promo_contents_old`")
        execSQL("DROP TABLE `promo_contents_old`;")
    }

    /**
     * A property hangs off an issue, a publication or a subscription. Under the NULL-as-distinct
     * rule, a row clashes only with one sharing all three non-NULL ids.
     */
    private fun SupportSQLiteDatabase.recreateProperties() {
        execSQL("ALTER TABLE `properties` RENAME TO `properties_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `properties` (`id` TEXT NOT NULL, `name` TEXT, `value` TEXT, `issue_id` TEXT, `publication_id` TEXT, `subscription_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscription_id`) REFERENCES `subscriptions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        execSQL("CREATE UNIQUE INDEX `index_properties_issue_id_publication_id_subscription_id` ON `properties` (`issue_id`, `publication_id`, `subscription_id`)")
        execSQL("CREATE  INDEX `index_properties_issue_id` ON `properties` (`issue_id`)")
        execSQL("CREATE  INDEX `index_properties_publication_id` ON `properties` (`publication_id`)")
        execSQL("CREATE  INDEX `index_properties_subscription_id` ON `properties` (`subscription_id`)")
        execSQL("INSERT INTO `properties`(`id`, `name`, `value`, `issue_id`, `publication_id`, `subscription_id`)\nSELECT `id`, `name`, `value`, `issue_id`, `publication_id`, `subscription_id`\nFROM `properties_old`")
        execSQL("DROP TABLE `properties_old`;")
    }

    /**
     * publications has no foreign keys. current_issue_id is plain TEXT, so it may name an issue
     * that does not exist.
     */
    private fun SupportSQLiteDatabase.recreatePublications() {
        execSQL("ALTER TABLE `publications` RENAME TO `publications_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `publications` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `id` TEXT NOT NULL, `sort_index` INTEGER, `version` INTEGER, `current_issue_id` TEXT, `print_subscription_enabled` INTEGER, `free_consumable` INTEGER, `free_consumption_days` INTEGER, PRIMARY KEY(`id`))")
        execSQL("INSERT INTO `publications`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `sort_index`, `version`, `current_issue_id`, `print_subscription_enabled`, `free_consumable`, `free_consumption_days`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `sort_index`, `version`, `current_issue_id`, `print_subscription_enabled`, `free_consumable`, `free_consumption_days`\nFROM `publications_old`")
        execSQL("DROP TABLE `publications_old`;")
    }

    /**
     * A subscription belongs to at most one publication and is removed with it by cascade.
     */
    private fun SupportSQLiteDatabase.recreateSubscriptions() {
        execSQL("ALTER TABLE `subscriptions` RENAME TO `subscriptions_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `product_id` TEXT, `id` TEXT NOT NULL, `period` TEXT, `unlocks_all_content_during_period` INTEGER, `sort_index` INTEGER, `hidden` INTEGER, `publication_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        execSQL("CREATE  INDEX `index_subscriptions_publication_id` ON `subscriptions` (`publication_id`)")
        execSQL("INSERT INTO `subscriptions`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `period`, `unlocks_all_content_during_period`, `sort_index`, `hidden`, `publication_id`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `period`, `unlocks_all_content_during_period`, `sort_index`, `hidden`, `publication_id`\nFROM `subscriptions_old`")
        execSQL("DROP TABLE `subscriptions_old`;")
    }

    /**
     * Because NULLs are distinct, several thumbnails can share an issue_id while leaving
     * publication_id NULL.
     */
    private fun SupportSQLiteDatabase.recreateThumbnails() {
        execSQL("ALTER TABLE `thumbnails` RENAME TO `thumbnails_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `thumbnails` (`id` TEXT NOT NULL, `kind` TEXT, `url` TEXT, `issue_id` TEXT, `publication_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        execSQL("CREATE UNIQUE INDEX `index_thumbnails_issue_id_publication_id` ON `thumbnails` (`issue_id`, `publication_id`)")
        execSQL("CREATE  INDEX `index_thumbnails_issue_id` ON `thumbnails` (`issue_id`)")
        execSQL("CREATE  INDEX `index_thumbnails_publication_id` ON `thumbnails` (`publication_id`)")
        execSQL("INSERT INTO `thumbnails`(`id`, `kind`, `url`, `issue_id`, `publication_id`)\nSELECT `id`, `kind`, `url`, `issue_id`, `publication_id`\nFROM `thumbnails_old`")
        execSQL("DROP TABLE `thumbnails_old`;")
    }

    /**
     * The key is publication_id itself, so there is at most one row per publication. Two old rows
     * with the same publication_id, or one with NULL there, make the copy fail.
     */
    private fun SupportSQLiteDatabase.recreateTocSettings() {
        execSQL("ALTER TABLE `toc_settings` RENAME TO `toc_settings_old`;")
        execSQL("CREATE TABLE IF NOT EXISTS `toc_settings` (`publication_id` TEXT NOT NULL, `page_labels_enabled` INTEGER, `style` TEXT, PRIMARY KEY(`publication_id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        execSQL("INSERT INTO `toc_settings`(`publication_id`, `page_labels_enabled`, `style`)\nSELECT `publication_id`, `page_labels_enabled`, `style`\nFROM `toc_settings_old`")
        execSQL("DROP TABLE `toc_settings_old`;")
    }
}
