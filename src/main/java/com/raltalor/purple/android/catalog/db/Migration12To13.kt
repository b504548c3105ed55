/*
 * Adds categories as a self-referencing tree. Issues gain two VARCHAR columns, and properties gain
 * category_id. The unique index on properties is then rebuilt to include category_id, which must
 * already exist.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration12To13 : CatalogMigration(startVersion = 12, endVersion = 13) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // 1. adds columns tags and categories to issues table
        database.execSQL("ALTER TABLE %s ADD COLUMN %s VARCHAR;".format("issues", "tags"))
        database.execSQL("ALTER TABLE %s ADD COLUMN %s VARCHAR;".format("issues", "categories"))

        // 2. creates categories table and adds column category_id to properties table
        database.execSQL(
            """
                    CREATE TABLE IF NOT EXISTS categories (
                        `id` TEXT NOT NULL, 
                        `name` TEXT, 
                        `thumbnail_url` TEXT, 
                        `parent_id` TEXT, 
                        PRIMARY KEY(`id`), 
                        FOREIGN KEY(`parent_id`) REFERENCES `categories`(`id`) ON DELETE CASCADE 
                    );
                    """.trimIndent()
        )
        database.execSQL("CREATE INDEX `index_categories_parent_id` ON `categories` (`parent_id`)")
        // SQLite accepts REFERENCES on ADD COLUMN under enforced foreign keys only with a NULL
        // default, as here. Existing properties get NULL.
        database.execSQL("ALTER TABLE `%s` ADD COLUMN `%s` VARCHAR REFERENCES `%s`(`%s`) ON DELETE CASCADE;"
            .format("properties", "category_id", "categories", "id"))
        // The old index is replaced because its successor adds category_id. Properties equal in
        // the other three ids but differing in category_id can now coexist.
        database.execSQL("DROP INDEX `index_properties_issue_id_publication_id_subscription_id`")
        database.execSQL("CREATE UNIQUE INDEX `index_properties_issue_id_publication_id_subscription_id_category_id` ON `properties` (`issue_id`, `publication_id`, `subscription_id`, `category_id`)")
        database.execSQL("CREATE INDEX `index_properties_category_id` ON `properties` (`category_id`)")
    }

}
