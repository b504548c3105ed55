/*
 * Room migration from schema version 4 to 5. It creates posts, bundles, the join table
 * bundle_posts and post_contents, each with an index on its foreign-key columns. It then rebuilds
 * issues by creating a new table, copying rows, dropping the old table and renaming the new one.
 * Finally it checks foreign keys on issues and passes the database to the spec's post-migrate
 * hook. The statements must run in this order because later tables reference earlier ones.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.util.DBUtil;

import app.catalog.db.NoOpDatabaseCallback;

final class Migration4To5 extends Migration {
    /**
     * Hook called as the last step of migrate, after the foreign-key check has passed.
     */
    private final AutoMigrationSpec helper = new NoOpDatabaseCallback();

    public Migration4To5() {
        // Room picks this migration from these start and end versions when it opens a version 4
        // database for version 5.
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // posts references publications with ON DELETE CASCADE, so deleting a publication deletes
        // its posts. IF NOT EXISTS makes the statement a no-op if the table already exists.
        database.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_posts_publicationId` ON `posts` (`publicationId`)");
        // bundles follows the same pattern as posts: it belongs to a publication and is deleted
        // with it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `bundles` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `publicationDate` INTEGER NOT NULL, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `productId` TEXT, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_bundles_publicationId` ON `bundles` (`publicationId`)");
        // post_contents has to come after posts because its foreign key targets posts(id), and its
        // rows are deleted together with their post.
        database.execSQL("CREATE TABLE IF NOT EXISTS `post_contents` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `type` TEXT NOT NULL, `postId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`postId`) REFERENCES `posts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_post_contents_postId` ON `post_contents` (`postId`)");
        // The composite primary key rejects duplicate bundle/post pairs. A link row is deleted
        // when either its bundle or its post is deleted, and both referenced tables are created
        // above.
        database.execSQL("CREATE TABLE IF NOT EXISTS `bundle_posts` (`bundleId` TEXT NOT NULL, `postId` TEXT NOT NULL, PRIMARY KEY(`bundleId`, `postId`), FOREIGN KEY(`bundleId`) REFERENCES `bundles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`postId`) REFERENCES `posts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes each foreign-key column of the join table separately, so cascades and lookups
        // from either side can use an index.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_bundle_posts_bundleId` ON `bundle_posts` (`bundleId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_bundle_posts_postId` ON `bundle_posts` (`postId`)");
        // SQLite cannot change a table's columns or constraints in place, so issues is rebuilt
        // under a temporary name with the target schema.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `type` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `contentShareIconDisabled` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Copies every existing row column for column. Each listed column must exist in the old
        // issues table, or the statement fails and the migration aborts.
        database.execSQL("INSERT INTO `_new_issues` (`id`,`version`,`name`,`alias`,`externalId`,`type`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`contentShareIconDisabled`,`properties`,`publicationId`) SELECT `id`,`version`,`name`,`alias`,`externalId`,`type`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`contentShareIconDisabled`,`properties`,`publicationId` FROM `issues`");
        // The old table has to be dropped first so the new one can take the name issues.
        database.execSQL("DROP TABLE `issues`");
        database.execSQL("ALTER TABLE `_new_issues` RENAME TO `issues`");
        // Dropping the old table removed its indexes, so the publicationId index is created again
        // on the renamed table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_issues_publicationId` ON `issues` (`publicationId`)");
        // Confirms that every copied issues row still points at an existing publication; Room's
        // DBUtil.foreignKeyCheck throws on any violation, which fails the migration.
        DBUtil.foreignKeyCheck(database, "issues");
        this.helper.onPostMigrate(database);
    }
}
