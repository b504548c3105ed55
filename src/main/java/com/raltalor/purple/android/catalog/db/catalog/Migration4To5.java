package com.raltalor.purple.android.catalog.db.catalog;

import migration.PostMigrationSpec;
import migration.SchemaMigration;

import sqlite.SqlDatabase;

import dbutil.DatabaseChecks;

import app.catalog.db.NoOpDatabaseCallback;

final class Migration4To5 extends SchemaMigration {
    private final PostMigrationSpec helper = new NoOpDatabaseCallback();

    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(SqlDatabase database) {
        database.execSql("CREATE TABLE IF NOT EXISTS `posts` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_posts_publicationId` ON `posts` (`publicationId`)");
        database.execSql("CREATE TABLE IF NOT EXISTS `bundles` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `publicationDate` INTEGER NOT NULL, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `productId` TEXT, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_bundles_publicationId` ON `bundles` (`publicationId`)");
        database.execSql("CREATE TABLE IF NOT EXISTS `post_contents` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `type` TEXT NOT NULL, `postId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`postId`) REFERENCES `posts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_post_contents_postId` ON `post_contents` (`postId`)");
        database.execSql("CREATE TABLE IF NOT EXISTS `bundle_posts` (`bundleId` TEXT NOT NULL, `postId` TEXT NOT NULL, PRIMARY KEY(`bundleId`, `postId`), FOREIGN KEY(`bundleId`) REFERENCES `bundles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`postId`) REFERENCES `posts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_bundle_posts_bundleId` ON `bundle_posts` (`bundleId`)");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_bundle_posts_postId` ON `bundle_posts` (`postId`)");
        database.execSql("CREATE TABLE IF NOT EXISTS `_new_issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `type` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `contentShareIconDisabled` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSql("INSERT INTO `_new_issues` (`id`,`version`,`name`,`alias`,`externalId`,`type`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`contentShareIconDisabled`,`properties`,`publicationId`) SELECT `id`,`version`,`name`,`alias`,`externalId`,`type`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`contentShareIconDisabled`,`properties`,`publicationId` FROM `issues`");
        database.execSql("DROP TABLE `issues`");
        database.execSql("ALTER TABLE `_new_issues` RENAME TO `issues`");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_issues_publicationId` ON `issues` (`publicationId`)");
        DatabaseChecks.foreignKeyCheck(database, "issues");
        this.helper.onPostMigrate(database);
    }
}
