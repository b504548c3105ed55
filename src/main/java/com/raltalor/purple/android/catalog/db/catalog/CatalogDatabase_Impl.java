/*
 * Describes and opens catalog.db: eight tables of publications, issues, preview issues, posts,
 * bundles, their downloadable contents and the bundle-post links. The tables are tied by foreign
 * keys that delete child rows along with their parent. The open helper from createOpenHelper
 * creates the tables on a new file, turns foreign keys on at each open, and checks each table's
 * columns, keys and indices against the expected shape when asked to validate. Each DAO getter
 * builds its implementation on first call and returns that same object afterwards. clearAllTables
 * empties all eight tables in one transaction and then compacts the file.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.catalog.db.BundleDaoImpl;
import app.catalog.db.BundlePostDaoImpl;
import app.catalog.db.CatalogBundlePostInserter;
import app.catalog.db.CatalogIssueContentDao;
import app.catalog.db.CatalogIssueEntityDao;
import app.catalog.db.CatalogPostContentDao;
import app.catalog.db.CatalogPreviewDao;
import app.catalog.db.ContentDao;
import app.catalog.db.IssueContentDaoImpl;
import app.catalog.db.IssueDaoImpl;
import app.catalog.db.PostContentDaoImpl;
import app.catalog.db.PostDao;
import app.catalog.db.PublicationDao;
import app.catalog.db.PublicationDaoImpl;
import v3.PreviewIssueDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of [CatalogDatabase] (catalog.db, schema version 5).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogDatabase_Impl extends CatalogDatabase {
    // Each DAO field starts null and is set once by its getter. volatile lets a thread that reads
    // the field without the lock see the DAO fully built by another thread.
    private volatile CatalogIssueContentDao contentBundleDao;
    private volatile CatalogPostContentDao postContentDao;
    private volatile CatalogIssueEntityDao issueDao;
    private volatile PublicationDao publicationDao;
    private volatile PostDao postDao;
    private volatile CatalogBundlePostInserter bundlePostDao;
    private volatile ContentDao bundleDao;
    private volatile CatalogPreviewDao previewIssueDao;

    @Override
    public CatalogIssueContentDao getContentBundleDao() {
        // Fast path: once the DAO exists it is returned without taking the lock.
        if (contentBundleDao != null) {
            return contentBundleDao;
        } else {
            // Two threads may both see null here. Locking the database makes the second find the
            // DAO built by the first instead of building another.
            synchronized (this) {
                if (contentBundleDao == null) {
                    // The content DAO is built as IssueContentDaoImpl and handed this database.
                    contentBundleDao = new IssueContentDaoImpl(this);
                }
                return contentBundleDao;
            }
        }
    }

    @Override
    public CatalogPostContentDao getPostContentDao() {
        if (postContentDao != null) {
            return postContentDao;
        } else {
            synchronized (this) {
                if (postContentDao == null) {
                    // The post content DAO is built as PostContentDaoImpl, following the same
                    // pattern as getContentBundleDao.
                    postContentDao = new PostContentDaoImpl(this);
                }
                return postContentDao;
            }
        }
    }

    @Override
    public CatalogIssueEntityDao getIssueDao() {
        if (issueDao != null) {
            return issueDao;
        } else {
            synchronized (this) {
                if (issueDao == null) {
                    // The issue DAO is built as IssueDaoImpl.
                    issueDao = new IssueDaoImpl(this);
                }
                return issueDao;
            }
        }
    }

    @Override
    public PublicationDao getPublicationDao() {
        if (publicationDao != null) {
            return publicationDao;
        } else {
            synchronized (this) {
                if (publicationDao == null) {
                    // The publication DAO is built as PublicationDaoImpl.
                    publicationDao = new PublicationDaoImpl(this);
                }
                return publicationDao;
            }
        }
    }

    @Override
    public PostDao getPostDao() {
        if (postDao != null) {
            return postDao;
        } else {
            synchronized (this) {
                if (postDao == null) {
                    // PostDao is built directly as a concrete class, while the other getters build
                    // a separate implementation type.
                    postDao = new PostDao(this);
                }
                return postDao;
            }
        }
    }

    @Override
    public CatalogBundlePostInserter getBundlePostDao() {
        if (bundlePostDao != null) {
            return bundlePostDao;
        } else {
            synchronized (this) {
                if (bundlePostDao == null) {
                    // The CatalogBundlePostInserter is built as BundlePostDaoImpl.
                    bundlePostDao = new BundlePostDaoImpl(this);
                }
                return bundlePostDao;
            }
        }
    }

    // This getter has no get prefix, but it follows the same once-only building as the others.
    @Override
    public ContentDao bundleDao() {
        if (bundleDao != null) {
            return bundleDao;
        } else {
            synchronized (this) {
                if (bundleDao == null) {
                    // The ContentDao is built as BundleDaoImpl.
                    bundleDao = new BundleDaoImpl(this);
                }
                return bundleDao;
            }
        }
    }

    @Override
    public CatalogPreviewDao getPreviewIssueDao() {
        if (previewIssueDao != null) {
            return previewIssueDao;
        } else {
            synchronized (this) {
                if (previewIssueDao == null) {
                    // The preview DAO is built as PreviewIssueDao_Impl from the v3 package.
                    previewIssueDao = new PreviewIssueDao_Impl(this);
                }
                return previewIssueDao;
            }
        }
    }

    // Removes every row from all eight tables, then checkpoints and compacts the file.
    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the database was configured to allow main-thread
        // queries, because the deletes and VACUUM block on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is opened through the database itself, so it nests inside one the
            // caller may already hold.
            super.beginTransaction();
            // Foreign keys are checked only at commit, so no single delete can fail midway on a
            // dangling reference. By commit every table is empty. SQLite turns this setting off
            // again when the transaction ends.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Parents go first. With foreign keys on, deleting publications cascades to their
            // issues, posts, bundles and preview issues, and on to those rows' contents and links.
            // The later deletes may therefore find their tables already empty.
            _db.execSQL("DELETE FROM `publications`");
            _db.execSQL("DELETE FROM `issues`");
            _db.execSQL("DELETE FROM `preview_issues`");
            _db.execSQL("DELETE FROM `issue_contents`");
            _db.execSQL("DELETE FROM `posts`");
            _db.execSQL("DELETE FROM `bundles`");
            _db.execSQL("DELETE FROM `post_contents`");
            // bundle_posts is deleted last; the cascades from bundles and posts have normally
            // emptied it already.
            _db.execSQL("DELETE FROM `bundle_posts`");
            // Without this mark, endTransaction rolls all the deletes back.
            super.setTransactionSuccessful();
        } finally {
            // This commits, or rolls back if a delete threw, and it runs in either case because it
            // sits in finally.
            super.endTransaction();
            // Copies the write-ahead log into the main database file. The cursor is closed at once
            // because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while a caller's
            // outer transaction is still open. The file then keeps its free pages.
            if (!_db.inTransaction()) {
                // Rewrites the file so that it gives back the space the deleted rows held.
                _db.execSQL("VACUUM");
            }
        }
    }

    // Lists the tables whose changes are reported to observers of this database.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No table has FTS shadow tables and no view is declared, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the tables in createAllTables; a table left out here would change
        // without notifying its observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "publications", "issues", "preview_issues", "issue_contents", "posts", "bundles", "post_contents", "bundle_posts");
    }

    // Builds the SQLite open helper from the configuration, with the callbacks below that create,
    // drop, open and validate the schema.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 5 is the schema version. Opening a file at version 4 runs the automatic migration listed
        // in getAutoMigrations before validation.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
            // Creates the version 5 schema on a new file; IF NOT EXISTS keeps a repeated run from
            // failing on tables that already exist.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Root table: issues, preview issues, posts and bundles each point to a
                // publication here. Flags are stored as INTEGER, and properties as TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `publications` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `tocPageLabelsEnabled` INTEGER NOT NULL, `tocStyle` TEXT NOT NULL, `properties` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Each issue belongs to one publication and is removed with it by ON DELETE
                // CASCADE. alias, externalId and productId are its only nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `type` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `contentShareIconDisabled` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indexing the foreign key column lets cascades from publications, and lookups by
                // publication, find child rows without scanning the whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_issues_publicationId` ON `issues` (`publicationId`)");
                // A preview issue points to both its issue and its publication, and it is removed
                // when either one is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `issueId` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_issueId` ON `preview_issues` (`issueId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_publicationId` ON `preview_issues` (`publicationId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `issue_contents` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `type` TEXT NOT NULL, `issueId` TEXT, `previewIssueId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`previewIssueId`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_issue_contents_issueId` ON `issue_contents` (`issueId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_issue_contents_previewIssueId` ON `issue_contents` (`previewIssueId`)");
                // Posts carry the purchase and logout columns of issues, but no type,
                // contentLength or contentShareIconDisabled.
                db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_posts_publicationId` ON `posts` (`publicationId`)");
                // Bundles have the same columns as posts, with productId placed after purchasedBy.
                // Validation compares columns by name, so that order does not matter.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bundles` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `publicationDate` INTEGER NOT NULL, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `productId` TEXT, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_bundles_publicationId` ON `bundles` (`publicationId`)");
                // Unlike issue_contents, postId is required here, so each post content belongs to
                // exactly one post and is removed with it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `post_contents` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `type` TEXT NOT NULL, `postId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`postId`) REFERENCES `posts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_contents_postId` ON `post_contents` (`postId`)");
                // Links bundles and posts many-to-many. The composite key allows a post at most
                // once per bundle, and a link goes when either side is deleted. For example,
                // deleting bundle B removes (B, P1) and (B, P2) but keeps posts P1 and P2.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bundle_posts` (`bundleId` TEXT NOT NULL, `postId` TEXT NOT NULL, PRIMARY KEY(`bundleId`, `postId`), FOREIGN KEY(`bundleId`) REFERENCES `bundles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`postId`) REFERENCES `posts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_bundle_posts_bundleId` ON `bundle_posts` (`bundleId`)");
                // postId is not the key's first column, so this index is what lets a post's links
                // be found quickly.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_bundle_posts_postId` ON `bundle_posts` (`postId`)");
                // Room's own table, holding the identity hash of the schema the file was created
                // with.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the hash that is also handed to the open helper below. At open it is
                // compared with the stored value to tell whether the file matches this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c4a2b9d3e8f7a5c0b1d2e3f4a5b6c')");
            }

            // Drops all eight tables when the database is rebuilt from scratch, then lets each
            // registered callback react to the loss of data.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `publications`");
                db.execSQL("DROP TABLE IF EXISTS `issues`");
                db.execSQL("DROP TABLE IF EXISTS `preview_issues`");
                db.execSQL("DROP TABLE IF EXISTS `issue_contents`");
                db.execSQL("DROP TABLE IF EXISTS `posts`");
                db.execSQL("DROP TABLE IF EXISTS `bundles`");
                db.execSQL("DROP TABLE IF EXISTS `post_contents`");
                db.execSQL("DROP TABLE IF EXISTS `bundle_posts`");
                // The callbacks run only after every table is gone, so they see an empty file.
                final List _callbacks = CatalogDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) _callbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            // Passes the creation of a new database on to each registered callback.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List _callbacks = CatalogDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) _callbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened handle, so that the database's own queries and transactions use
                // this connection.
                CatalogDatabase_Impl.this.mDatabase = db;
                // SQLite leaves foreign key enforcement off on each new connection. Without this
                // line none of the ON DELETE CASCADE rules would fire, and content and link rows
                // would outlive their parents.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection before user callbacks run, so the
                // callbacks see foreign keys on and tracking ready.
                CatalogDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List _callbacks = CatalogDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) _callbacks.get(_i)).onOpen(db);
                    }
                }
            }

            // Runs before migrations and drops Room's FTS sync triggers, so migrations can alter
            // tables freely.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // There is nothing to restore after a migration, because this schema declares no FTS
            // table.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Compares each table in the file with the expected shape, in the order of
            // createAllTables, and stops at the first mismatch. The open helper reports a false
            // result as a failed migration, with the returned message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column takes the name, type, not-null flag, position in the primary key (0 for
                // none), default value and origin. Here id is the first and only key column.
                final HashMap<String, TableInfo.Column> columnsPublications = new HashMap<>(6);
                columnsPublications.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPublications.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPublications.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPublications.put("tocPageLabelsEnabled", new TableInfo.Column("tocPageLabelsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPublications.put("tocStyle", new TableInfo.Column("tocStyle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPublications.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysPublications = new HashSet<>(0);
                final HashSet<TableInfo.Index> indicesPublications = new HashSet<>(0);
                final TableInfo infoPublications = new TableInfo("publications", columnsPublications, foreignKeysPublications, indicesPublications);
                // Reads the table's columns, foreign keys and indices from the file as SQLite
                // reports them.
                final TableInfo existingPublications = TableInfo.read(db, "publications");
                // Any difference in a column's type, nullability or key position, or in a foreign
                // key or index, fails the check.
                if (!infoPublications.equals(existingPublications)) {
                    // The message names the table, then lists the expected and the found shape, so
                    // the differing part can be spotted.
                    return new RoomOpenHelper.ValidationResult(false, "publications.\n Expected:\n" + infoPublications + "\n Found:\n" + existingPublications);
                }
                // issues has 16 columns, matching its CREATE statement; only alias, externalId and
                // productId have not-null false.
                final HashMap<String, TableInfo.Column> columnsIssues = new HashMap<>(16);
                columnsIssues.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("publicationDate", new TableInfo.Column("publicationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("isPurchasable", new TableInfo.Column("isPurchasable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("isPurchased", new TableInfo.Column("isPurchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("purchasedBy", new TableInfo.Column("purchasedBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("deleteOnLogout", new TableInfo.Column("deleteOnLogout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("contentShareIconDisabled", new TableInfo.Column("contentShareIconDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssues.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysIssues = new HashSet<>(1);
                // ForeignKey takes the referenced table, the on-delete action, the on-update
                // action, the child columns and the parent columns. These match CASCADE and NO
                // ACTION in the CREATE statement.
                foreignKeysIssues.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publicationId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> indicesIssues = new HashSet<>(1);
                // Index takes the name, the unique flag, the columns and their orders; this one is
                // non-unique and ascending on publicationId.
                indicesIssues.add(new TableInfo.Index("index_issues_publicationId", false, Arrays.asList("publicationId"), Arrays.asList("ASC")));
                final TableInfo infoIssues = new TableInfo("issues", columnsIssues, foreignKeysIssues, indicesIssues);
                final TableInfo existingIssues = TableInfo.read(db, "issues");
                if (!infoIssues.equals(existingIssues)) {
                    return new RoomOpenHelper.ValidationResult(false, "issues.\n Expected:\n" + infoIssues + "\n Found:\n" + existingIssues);
                }
                // preview_issues expects two foreign keys and two indices, one of each for issueId
                // and for publicationId.
                final HashMap<String, TableInfo.Column> columnsPreviewIssues = new HashMap<>(5);
                columnsPreviewIssues.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPreviewIssues.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPreviewIssues.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPreviewIssues.put("issueId", new TableInfo.Column("issueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPreviewIssues.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysPreviewIssues = new HashSet<>(2);
                foreignKeysPreviewIssues.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issueId"), Arrays.asList("id")));
                foreignKeysPreviewIssues.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publicationId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> indicesPreviewIssues = new HashSet<>(2);
                indicesPreviewIssues.add(new TableInfo.Index("index_preview_issues_issueId", false, Arrays.asList("issueId"), Arrays.asList("ASC")));
                indicesPreviewIssues.add(new TableInfo.Index("index_preview_issues_publicationId", false, Arrays.asList("publicationId"), Arrays.asList("ASC")));
                final TableInfo infoPreviewIssues = new TableInfo("preview_issues", columnsPreviewIssues, foreignKeysPreviewIssues, indicesPreviewIssues);
                final TableInfo existingPreviewIssues = TableInfo.read(db, "preview_issues");
                if (!infoPreviewIssues.equals(existingPreviewIssues)) {
                    return new RoomOpenHelper.ValidationResult(false, "preview_issues.\n Expected:\n" + infoPreviewIssues + "\n Found:\n" + existingPreviewIssues);
                }
                // issueId and previewIssueId have not-null false, matching the nullable links in
                // the CREATE statement; marking either not null would fail on an existing file.
                final HashMap<String, TableInfo.Column> columnsIssueContents = new HashMap<>(6);
                columnsIssueContents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssueContents.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssueContents.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssueContents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssueContents.put("issueId", new TableInfo.Column("issueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsIssueContents.put("previewIssueId", new TableInfo.Column("previewIssueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysIssueContents = new HashSet<>(2);
                foreignKeysIssueContents.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issueId"), Arrays.asList("id")));
                foreignKeysIssueContents.add(new TableInfo.ForeignKey("preview_issues", "CASCADE", "NO ACTION", Arrays.asList("previewIssueId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> indicesIssueContents = new HashSet<>(2);
                indicesIssueContents.add(new TableInfo.Index("index_issue_contents_issueId", false, Arrays.asList("issueId"), Arrays.asList("ASC")));
                indicesIssueContents.add(new TableInfo.Index("index_issue_contents_previewIssueId", false, Arrays.asList("previewIssueId"), Arrays.asList("ASC")));
                final TableInfo infoIssueContents = new TableInfo("issue_contents", columnsIssueContents, foreignKeysIssueContents, indicesIssueContents);
                final TableInfo existingIssueContents = TableInfo.read(db, "issue_contents");
                if (!infoIssueContents.equals(existingIssueContents)) {
                    return new RoomOpenHelper.ValidationResult(false, "issue_contents.\n Expected:\n" + infoIssueContents + "\n Found:\n" + existingIssueContents);
                }
                // posts has 13 columns: those of issues without type, contentLength and
                // contentShareIconDisabled.
                final HashMap<String, TableInfo.Column> columnsPosts = new HashMap<>(13);
                columnsPosts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("publicationDate", new TableInfo.Column("publicationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("isPurchasable", new TableInfo.Column("isPurchasable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("isPurchased", new TableInfo.Column("isPurchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("purchasedBy", new TableInfo.Column("purchasedBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("deleteOnLogout", new TableInfo.Column("deleteOnLogout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPosts.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysPosts = new HashSet<>(1);
                foreignKeysPosts.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publicationId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> indicesPosts = new HashSet<>(1);
                indicesPosts.add(new TableInfo.Index("index_posts_publicationId", false, Arrays.asList("publicationId"), Arrays.asList("ASC")));
                final TableInfo infoPosts = new TableInfo("posts", columnsPosts, foreignKeysPosts, indicesPosts);
                final TableInfo existingPosts = TableInfo.read(db, "posts");
                if (!infoPosts.equals(existingPosts)) {
                    return new RoomOpenHelper.ValidationResult(false, "posts.\n Expected:\n" + infoPosts + "\n Found:\n" + existingPosts);
                }
                // The puts follow the bundles column order, but the map compares by name.
                final HashMap<String, TableInfo.Column> columnsBundles = new HashMap<>(13);
                columnsBundles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("publicationDate", new TableInfo.Column("publicationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("isPurchasable", new TableInfo.Column("isPurchasable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("isPurchased", new TableInfo.Column("isPurchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("purchasedBy", new TableInfo.Column("purchasedBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("deleteOnLogout", new TableInfo.Column("deleteOnLogout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundles.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysBundles = new HashSet<>(1);
                foreignKeysBundles.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publicationId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> indicesBundles = new HashSet<>(1);
                indicesBundles.add(new TableInfo.Index("index_bundles_publicationId", false, Arrays.asList("publicationId"), Arrays.asList("ASC")));
                final TableInfo infoBundles = new TableInfo("bundles", columnsBundles, foreignKeysBundles, indicesBundles);
                final TableInfo existingBundles = TableInfo.read(db, "bundles");
                if (!infoBundles.equals(existingBundles)) {
                    return new RoomOpenHelper.ValidationResult(false, "bundles.\n Expected:\n" + infoBundles + "\n Found:\n" + existingBundles);
                }
                // postId is required here, unlike the issue ids in issue_contents.
                final HashMap<String, TableInfo.Column> columnsPostContents = new HashMap<>(5);
                columnsPostContents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPostContents.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPostContents.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPostContents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsPostContents.put("postId", new TableInfo.Column("postId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysPostContents = new HashSet<>(1);
                foreignKeysPostContents.add(new TableInfo.ForeignKey("posts", "CASCADE", "NO ACTION", Arrays.asList("postId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> indicesPostContents = new HashSet<>(1);
                indicesPostContents.add(new TableInfo.Index("index_post_contents_postId", false, Arrays.asList("postId"), Arrays.asList("ASC")));
                final TableInfo infoPostContents = new TableInfo("post_contents", columnsPostContents, foreignKeysPostContents, indicesPostContents);
                final TableInfo existingPostContents = TableInfo.read(db, "post_contents");
                if (!infoPostContents.equals(existingPostContents)) {
                    return new RoomOpenHelper.ValidationResult(false, "post_contents.\n Expected:\n" + infoPostContents + "\n Found:\n" + existingPostContents);
                }
                // bundleId and postId take key positions 1 and 2, the order of PRIMARY
                // KEY(bundleId, postId); swapping them would fail validation.
                final HashMap<String, TableInfo.Column> columnsBundlePosts = new HashMap<>(2);
                columnsBundlePosts.put("bundleId", new TableInfo.Column("bundleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columnsBundlePosts.put("postId", new TableInfo.Column("postId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysBundlePosts = new HashSet<>(2);
                foreignKeysBundlePosts.add(new TableInfo.ForeignKey("bundles", "CASCADE", "NO ACTION", Arrays.asList("bundleId"), Arrays.asList("id")));
                foreignKeysBundlePosts.add(new TableInfo.ForeignKey("posts", "CASCADE", "NO ACTION", Arrays.asList("postId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> indicesBundlePosts = new HashSet<>(2);
                indicesBundlePosts.add(new TableInfo.Index("index_bundle_posts_bundleId", false, Arrays.asList("bundleId"), Arrays.asList("ASC")));
                indicesBundlePosts.add(new TableInfo.Index("index_bundle_posts_postId", false, Arrays.asList("postId"), Arrays.asList("ASC")));
                final TableInfo infoBundlePosts = new TableInfo("bundle_posts", columnsBundlePosts, foreignKeysBundlePosts, indicesBundlePosts);
                final TableInfo existingBundlePosts = TableInfo.read(db, "bundle_posts");
                if (!infoBundlePosts.equals(existingBundlePosts)) {
                    return new RoomOpenHelper.ValidationResult(false, "bundle_posts.\n Expected:\n" + infoBundlePosts + "\n Found:\n" + existingBundlePosts);
                }
                // All eight tables matched their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6f1c4a2b9d3e8f7a5c0b1d2e3f4a5b6c", "a9e8d7c6b5a4f3e2d1c0b9a8f7e6d5c4");
        // Names the file from the configuration and attaches the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory in the configuration decides which SQLite helper implementation opens the
        // file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // Registers the automatic migration from version 4 to 5.
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        _autoMigrations.add(new Migration4To5());
        return _autoMigrations;
    }

    // No automatic migration needs a spec class, so no spec instance has to be supplied.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    // Lists, for seven DAO types, the converter classes their implementations ask for; Room uses
    // this to find the type converters those DAOs need.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CatalogIssueContentDao.class, IssueContentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CatalogPostContentDao.class, PostContentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CatalogIssueEntityDao.class, IssueDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PublicationDao.class, PublicationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CatalogBundlePostInserter.class, BundlePostDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ContentDao.class, BundleDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CatalogPreviewDao.class, PreviewIssueDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
