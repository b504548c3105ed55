/*
 * Defines the SQLite schema of eleven linked catalog tables for KioskDatabase, checks an existing
 * database file against that schema when it is opened, and hands out one DAO object per getter.
 * Room gets its SupportSQLiteOpenHelper from createOpenHelper, whose RoomOpenHelper.Delegate
 * creates, drops, opens, migrates and validates the tables. onOpen also stores the connection in
 * the parent's mDatabase and starts the invalidation tracker before any registered callback runs.
 * The same eleven table names are repeated in createInvalidationTracker, createAllTables,
 * dropAllTables, onValidateSchema and clearAllTables, so a table added or renamed in one place
 * must be changed in all of them. The DAO objects are cached in volatile fields shared by all
 * threads and are built under the lock on this instance.
 */
package com.raltalor.purple.android.catalog.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.AssetDao;
import app.database.dao.AssetDao2;
import app.database.dao.BundleDao;
import app.database.dao.BundleDaoBase;
import app.database.dao.CategoryDao;
import app.database.dao.CategoryDaoBase;
import app.database.dao.IssueDao;
import app.database.dao.IssueDaoImpl;
import app.database.dao.PreviewIssueDao;
import app.database.dao.PreviewIssueDaoImpl;
import app.database.dao.PropertyDao;
import app.database.dao.PropertyDaoImpl;
import app.database.dao.PublicationDao;
import app.database.dao.PublicationDaoImpl;
import app.database.dao.ThumbnailDao;
import app.database.dao.ThumbnailDaoImpl;
import app.database.dao.TocSettingsDao;
import app.database.dao.TocSettingsDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete database behind KioskDatabase: it supplies the DAO getters and the schema hooks, and
 * its open-helper delegate reads and writes the parent's mDatabase and mCallbacks fields.
 */
public final class KioskDatabase_Impl extends KioskDatabase {
    /**
     * Cached DAO instances, one per getter. Each starts null and is written only inside
     * synchronized(this) in its getter. volatile makes the unlocked read at the top of each getter
     * see a fully built object instead of a reference published before its constructor finished.
     */
    private volatile AssetDao assetDao;
    private volatile ThumbnailDao thumbnailDao;
    /**
     * Typed as BundleDaoBase but filled with a BundleDao, and getContentBundleDao returns it
     * through that same base type.
     */
    private volatile BundleDaoBase contentBundleDao;
    private volatile PropertyDao propertyDao;
    private volatile PublicationDao publicationDao;
    private volatile IssueDao issueDao;
    private volatile PreviewIssueDao previewIssueDao;
    private volatile TocSettingsDao tocSettingsDao;

    /**
     * Double-checked locking. The first test reads the volatile field without a lock, so every
     * call after the first costs a single read. Only a caller that sees null enters
     * synchronized(this), and it tests again because another thread may have built the DAO while
     * this one waited. Without the second test, two threads racing on the first call could each
     * build an AssetDao2, and callers would end up holding different objects.
     */
    @Override
    public AssetDao getAssetDao() {
        if (this.assetDao != null) {
            return this.assetDao;
        } else {
            synchronized(this) {
                if (this.assetDao == null) {
                    // AssetDao2 is the concrete class returned for the AssetDao type. It is
                    // constructed with this database, and once the field is set it is never
                    // replaced.
                    this.assetDao = new AssetDao2((KioskDatabase)this);
                }

                return this.assetDao;
            }
        }
    }

    /**
     * Same pattern as getAssetDao. All eight getters lock on the same object, so while one DAO is
     * being built, a first call to any other getter waits for it.
     */
    @Override
    public ThumbnailDao getThumbnailDao() {
        if (this.thumbnailDao != null) {
            return this.thumbnailDao;
        } else {
            synchronized(this) {
                if (this.thumbnailDao == null) {
                    this.thumbnailDao = new ThumbnailDaoImpl((KioskDatabase)this);
                }

                return this.thumbnailDao;
            }
        }
    }

    /**
     * Builds a BundleDao on the first call and returns it as BundleDaoBase. Later calls from any
     * thread get that same object, because the null test is repeated inside the lock.
     */
    @Override
    public BundleDaoBase getContentBundleDao() {
        if (this.contentBundleDao != null) {
            return this.contentBundleDao;
        } else {
            synchronized(this) {
                if (this.contentBundleDao == null) {
                    this.contentBundleDao = new BundleDao((KioskDatabase)this);
                }

                return this.contentBundleDao;
            }
        }
    }

    /**
     * Creates PropertyDaoImpl on the first call only. A caller that finds the field already set
     * returns straight away without taking the lock.
     */
    @Override
    public PropertyDao getPropertyDao() {
        if (this.propertyDao != null) {
            return this.propertyDao;
        } else {
            synchronized(this) {
                if (this.propertyDao == null) {
                    this.propertyDao = new PropertyDaoImpl((KioskDatabase)this);
                }

                return this.propertyDao;
            }
        }
    }

    /**
     * Returns the single PublicationDaoImpl for this database. The first caller pays for the
     * construction while holding the lock on this.
     */
    @Override
    public PublicationDao getPublicationDao() {
        if (this.publicationDao != null) {
            return this.publicationDao;
        } else {
            synchronized(this) {
                if (this.publicationDao == null) {
                    this.publicationDao = new PublicationDaoImpl((KioskDatabase)this);
                }

                return this.publicationDao;
            }
        }
    }

    /**
     * IssueDaoImpl is built the first time this runs and reused afterwards. The volatile read
     * outside the lock is what keeps later calls lock-free.
     */
    @Override
    public IssueDao getIssueDao() {
        if (this.issueDao != null) {
            return this.issueDao;
        } else {
            synchronized(this) {
                if (this.issueDao == null) {
                    this.issueDao = new IssueDaoImpl((KioskDatabase)this);
                }

                return this.issueDao;
            }
        }
    }

    /**
     * One PreviewIssueDaoImpl per database object. Once the field is non-null it is never rebuilt.
     */
    @Override
    public PreviewIssueDao getPreviewIssueDao() {
        if (this.previewIssueDao != null) {
            return this.previewIssueDao;
        } else {
            synchronized(this) {
                if (this.previewIssueDao == null) {
                    this.previewIssueDao = new PreviewIssueDaoImpl((KioskDatabase)this);
                }

                return this.previewIssueDao;
            }
        }
    }

    /**
     * The last of the eight cached getters. TocSettingsDaoImpl is created on demand, so a database
     * that never asks for it never constructs one.
     */
    @Override
    public TocSettingsDao getTocSettingsDao() {
        if (this.tocSettingsDao != null) {
            return this.tocSettingsDao;
        } else {
            synchronized(this) {
                if (this.tocSettingsDao == null) {
                    this.tocSettingsDao = new TocSettingsDaoImpl((KioskDatabase)this);
                }

                return this.tocSettingsDao;
            }
        }
    }

    /**
     * Builds the tracker that records which tables change, so that observers of those tables can
     * be told after writes. No table is shadowed and no view is declared, hence the two empty maps
     * with capacity 0.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        // The eleven names must match the tables created in createAllTables exactly. A table left
        // out here would not be tracked, and observers of it would not be told about changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, String.valueOf("assets"), String.valueOf("issues"), String.valueOf("content_bundles"), String.valueOf("preview_issues"), String.valueOf("promo_contents"), String.valueOf("properties"), String.valueOf("publications"), String.valueOf("subscriptions"), String.valueOf("thumbnails"), String.valueOf("toc_settings"), String.valueOf("categories"));
    }

    /**
     * Wraps the schema delegate in a RoomOpenHelper and asks the configured factory for the real
     * helper. The delegate's methods decide what happens when the file is new, when its stored
     * version differs, and when it is opened.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 17 is the version handed to the delegate. The helper compares it with the version
        // stored in the file to choose between creating, migrating or simply opening the tables.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db_2) {
                // Runs when the file is new, and again after dropAllTables has emptied it. IF NOT
                // EXISTS makes each statement harmless if its table or index is already there. An
                // asset may belong to an issue, a preview issue or a promo content; each link is
                // nullable and ON DELETE CASCADE. So once foreign keys are on (see onOpen),
                // deleting issue 'i1' also deletes every asset whose issue_id is 'i1'.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `assets` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `url` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // SQLite treats NULLs as distinct in a unique index. Rows ('i1', NULL, NULL) and
                // ('i1', NULL, NULL) therefore do not conflict, and the index only rejects a
                // second row when all three columns are non-null and equal.
                _db_2.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_assets_issue_id_preview_issue_id_promo_content_id` ON `assets` (`issue_id`, `preview_issue_id`, `promo_content_id`)");
                // Single-column indexes on each foreign key column let a cascade from issues,
                // preview_issues or promo_contents find the child asset rows without scanning the
                // whole table.
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_assets_issue_id` ON `assets` (`issue_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_assets_preview_issue_id` ON `assets` (`preview_issue_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_assets_promo_content_id` ON `assets` (`promo_content_id`)");
                // Every issue must belong to a publication: publication_id is NOT NULL and
                // cascades. Deleting a publication therefore removes its issues, and through their
                // own cascades the assets, content bundles, preview issues, properties and
                // thumbnails tied to those issues. The mixed-case column
                // forceContentPageShareEnabled must be spelled the same way in onValidateSchema,
                // or the check fails.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `issues` (`id` TEXT NOT NULL, `external_id` TEXT, `alias` TEXT, `sort_index` INTEGER NOT NULL, `version` INTEGER NOT NULL, `coming_soon` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `publication_date` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `forceContentPageShareEnabled` INTEGER NOT NULL, `content_share_icon_disabled` INTEGER NOT NULL, `tags` TEXT, `categories` TEXT, `publication_id` TEXT NOT NULL, `product_id` TEXT, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_issues_publication_id` ON `issues` (`publication_id`)");
                // Same links and cascade rules as assets, plus number_of_pages. Putting
                // number_of_pages first does not affect validation, because onValidateSchema keys
                // the expected columns by name in a map.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `content_bundles` (`number_of_pages` INTEGER NOT NULL, `id` TEXT NOT NULL, `version` INTEGER NOT NULL, `url` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Like the assets index, this only rejects duplicates where all three link columns
                // are non-null. For example, two bundles with issue 'i1' and both other links null
                // are both accepted.
                _db_2.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_content_bundles_issue_id_preview_issue_id_promo_content_id` ON `content_bundles` (`issue_id`, `preview_issue_id`, `promo_content_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_content_bundles_issue_id` ON `content_bundles` (`issue_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_content_bundles_preview_issue_id` ON `content_bundles` (`preview_issue_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_content_bundles_promo_content_id` ON `content_bundles` (`promo_content_id`)");
                // Only issue_id is a foreign key here. publication_id is NOT NULL but references
                // nothing, so deleting a publication reaches these rows only through the issues it
                // deletes. A preview issue whose issue_id is NULL stays until it is deleted
                // directly.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (`id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `publication_id` TEXT NOT NULL, `issue_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_issue_id` ON `preview_issues` (`issue_id`)");
                // A root table with no foreign keys. Rows in assets and content_bundles that point
                // at a promo content are removed with it.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `promo_contents` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // A property can hang off an issue, a publication, a subscription or a category,
                // and each link cascades. A property owned by a subscription is therefore removed
                // when that subscription is deleted, including when the subscription itself was
                // removed by a deleted publication.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `properties` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `issue_id` TEXT, `publication_id` TEXT, `subscription_id` TEXT, `category_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscription_id`) REFERENCES `subscriptions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`category_id`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique over all four owner columns, with the same NULL rule as the other
                // composite indexes. Two properties with only publication_id 'p1' set do not
                // conflict, because the three NULL columns never compare equal.
                _db_2.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_properties_issue_id_publication_id_subscription_id_category_id` ON `properties` (`issue_id`, `publication_id`, `subscription_id`, `category_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_issue_id` ON `properties` (`issue_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_publication_id` ON `properties` (`publication_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_subscription_id` ON `properties` (`subscription_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_category_id` ON `properties` (`category_id`)");
                // The root of the catalog, referenced by issues, properties, subscriptions,
                // thumbnails and toc_settings. current_issue_id is NOT NULL but is not declared as
                // a foreign key, so SQLite does not check that it names an existing issue.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `publications` (`id` TEXT NOT NULL, `sort_index` INTEGER NOT NULL, `current_issue_id` TEXT NOT NULL, `print_subscription_enabled` INTEGER NOT NULL, `free_consumable` INTEGER NOT NULL, `hide_in_native_kiosk` INTEGER NOT NULL, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Subscriptions cascade from their publication. Properties in turn cascade from
                // subscriptions, so deleting a publication removes its subscriptions and their
                // properties as well.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`id` TEXT NOT NULL, `period` TEXT NOT NULL, `unlocks_all_content_during_period` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `publication_id` TEXT NOT NULL, `product_id` TEXT, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_subscriptions_publication_id` ON `subscriptions` (`publication_id`)");
                // A thumbnail may belong to an issue or to a publication. Each link is nullable
                // and cascades on delete.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `thumbnails` (`id` TEXT NOT NULL, `kind` TEXT NOT NULL, `url` TEXT NOT NULL, `issue_id` TEXT, `publication_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique on the (issue_id, publication_id) pair. A row with either column NULL
                // never conflicts, so many issue-only thumbnails for issue 'i1' are allowed side
                // by side.
                _db_2.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_thumbnails_issue_id_publication_id` ON `thumbnails` (`issue_id`, `publication_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_thumbnails_issue_id` ON `thumbnails` (`issue_id`)");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_thumbnails_publication_id` ON `thumbnails` (`publication_id`)");
                // publication_id is both the primary key and the foreign key, so there is at most
                // one settings row per publication, and it is deleted with that publication. No
                // extra index is declared because the primary key already provides one.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `toc_settings` (`publication_id` TEXT NOT NULL, `page_labels_enabled` INTEGER NOT NULL, `style` TEXT NOT NULL, PRIMARY KEY(`publication_id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Categories form a tree through parent_id, which references this same table.
                // Deleting a parent cascades to its children and then to their children in turn,
                // removing the whole subtree along with the properties attached to each category
                // in it.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `parent_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parent_id`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_parent_id` ON `categories` (`parent_id`)");
                // room_master_table holds one row whose identity_hash RoomOpenHelper reads on
                // later opens. If that value differs from the identity hash passed to the helper,
                // opening fails instead of using a schema that does not match.
                _db_2.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The literal hash must stay identical to the first hash string passed to
                // RoomOpenHelper below. INSERT OR REPLACE keeps a single row for that id even if
                // this statement runs again.
                _db_2.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebaa22cf103d779d61f654bb7cc5d118')");
            }

            // Drops each of the eleven tables, then tells registered callbacks that a destructive
            // migration happened. Because the callbacks run after the drops, they see a file with
            // none of these tables in it.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db_2) {
                _db_2.execSQL("DROP TABLE IF EXISTS `assets`");
                _db_2.execSQL("DROP TABLE IF EXISTS `issues`");
                _db_2.execSQL("DROP TABLE IF EXISTS `content_bundles`");
                _db_2.execSQL("DROP TABLE IF EXISTS `preview_issues`");
                _db_2.execSQL("DROP TABLE IF EXISTS `promo_contents`");
                _db_2.execSQL("DROP TABLE IF EXISTS `properties`");
                _db_2.execSQL("DROP TABLE IF EXISTS `publications`");
                _db_2.execSQL("DROP TABLE IF EXISTS `subscriptions`");
                _db_2.execSQL("DROP TABLE IF EXISTS `thumbnails`");
                _db_2.execSQL("DROP TABLE IF EXISTS `toc_settings`");
                _db_2.execSQL("DROP TABLE IF EXISTS `categories`");

                // mCallbacks is the parent's list and can be null when no callback was registered;
                // in that case the loop is skipped.
                List mCallbacks = KioskDatabase_Impl.this.mCallbacks;
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback: (List<RoomDatabase.Callback>) mCallbacks) {
                        roomCallback.onDestructiveMigration(_db_2);
                    }
                }

            }

            // Runs after createAllTables on a new file and only forwards to registered callbacks,
            // so the tables already exist when a callback's onCreate runs.
            @Override
            public void onCreate(SupportSQLiteDatabase _db_2) {
                List mCallbacks = KioskDatabase_Impl.this.mCallbacks;
                if (mCallbacks != null) {

                    for (RoomDatabase.Callback roomCallback: (List<RoomDatabase.Callback>) mCallbacks) {
                        roomCallback.onCreate(_db_2);
                    }
                }
            }

            // The order matters here: the connection is stored first, foreign keys are switched
            // on, and the tracker is set up. Only then are callbacks told, so a callback's own
            // writes are already checked and tracked.
            @Override
            public void onOpen(SupportSQLiteDatabase _db_2) {
                // Stored on the parent before anything else, so code reached from the tracker
                // setup or the callbacks below can use this connection.
                KioskDatabase_Impl.this.mDatabase = _db_2;
                _db_2.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the invalidation tracker on this connection before the callbacks run, so
                // changes they make are noticed.
                KioskDatabase_Impl.this.internalInitInvalidationTracker(_db_2);
                List mCallbacks = KioskDatabase_Impl.this.mCallbacks;
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback: (List<RoomDatabase.Callback>) mCallbacks) {
                        roomCallback.onOpen(_db_2);
                    }
                }

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db_2) {
            }

            // Runs once a migration has finished. It removes any full-text-search sync triggers
            // found in the database.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db_2) {
                DBUtil.dropFtsSyncTriggers(_db_2);
            }

            // Compares every table found in the database with the expected columns, foreign keys and indices.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db_2) {
                // Each table is checked in turn, and the first mismatch returns at once. A file
                // with several wrong tables therefore reports only the earliest one in this order:
                // assets, issues, content_bundles, preview_issues, promo_contents, properties,
                // publications, subscriptions, thumbnails, toc_settings, categories. The success
                // result exists only at the very end, after categories matches.
                HashMap<String, TableInfo.Column> _columnsAssets = new HashMap(7);
                // The first four arguments are the column name, its SQL type, whether it is NOT
                // NULL, and its position in the primary key: 1 for id, 0 for every other column.
                // The expected default value is null.
                _columnsAssets.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                _columnsAssets.put("version", new TableInfo.Column("version", "INTEGER", true, 0, (String)null, 1));
                _columnsAssets.put("url", new TableInfo.Column("url", "TEXT", true, 0, (String)null, 1));
                _columnsAssets.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, (String)null, 1));
                // The link columns are nullable here (false) because the CREATE statement gives
                // them no NOT NULL. The two must agree, or equals fails.
                _columnsAssets.put("issue_id", new TableInfo.Column("issue_id", "TEXT", false, 0, (String)null, 1));
                _columnsAssets.put("preview_issue_id", new TableInfo.Column("preview_issue_id", "TEXT", false, 0, (String)null, 1));
                _columnsAssets.put("promo_content_id", new TableInfo.Column("promo_content_id", "TEXT", false, 0, (String)null, 1));
                // Each foreign key is listed as the referenced table, the ON DELETE action, the ON
                // UPDATE action, the local columns and the referenced columns. This mirrors the
                // three FOREIGN KEY clauses of the assets CREATE statement.
                HashSet<TableInfo.ForeignKey> _foreignKeysAssets = new HashSet(3);
                _foreignKeysAssets.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                _foreignKeysAssets.add(new TableInfo.ForeignKey("preview_issues", "CASCADE", "NO ACTION", Arrays.asList("preview_issue_id"), Arrays.asList("id")));
                _foreignKeysAssets.add(new TableInfo.ForeignKey("promo_contents", "CASCADE", "NO ACTION", Arrays.asList("promo_content_id"), Arrays.asList("id")));
                // Every index created for assets must appear here, the unique composite one
                // included. An index missing from either side makes the comparison fail.
                HashSet<TableInfo.Index> _indicesAssets = new HashSet(4);
                // The true flag marks the index unique. The column list and the three ASC orders
                // must match the CREATE UNIQUE INDEX statement column for column.
                _indicesAssets.add(new TableInfo.Index("index_assets_issue_id_preview_issue_id_promo_content_id", true, Arrays.asList("issue_id", "preview_issue_id", "promo_content_id"), Arrays.asList("ASC", "ASC", "ASC")));
                _indicesAssets.add(new TableInfo.Index("index_assets_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                _indicesAssets.add(new TableInfo.Index("index_assets_preview_issue_id", false, Arrays.asList("preview_issue_id"), Arrays.asList("ASC")));
                _indicesAssets.add(new TableInfo.Index("index_assets_promo_content_id", false, Arrays.asList("promo_content_id"), Arrays.asList("ASC")));
                // The expected shape of the table, built from the maps and sets above.
                TableInfo _infoAssets = new TableInfo("assets", _columnsAssets, _foreignKeysAssets, _indicesAssets);
                // Reads the live table's columns, foreign keys and indices from the open file.
                // equals then compares them with the expected shape part by part.
                TableInfo _existingAssets = TableInfo.read(_db_2, "assets");
                if (!_infoAssets.equals(_existingAssets)) {
                    // A false result carries the table name, the entity class it maps to, and both
                    // the expected and the found description, so the message shows exactly which
                    // part differs. RoomOpenHelper refuses to open the file when validation fails.
                    return new RoomOpenHelper.ValidationResult(false, "assets(com.raltalor.purple.android.kiosk.purple.model.database.Asset).\n Expected:\n" + _infoAssets + "\n" + " Found:\n" + _existingAssets);
                } else {
                    // Twenty expected columns, the same count as the issues CREATE statement. A
                    // column added to one and not the other fails this check.
                    HashMap<String, TableInfo.Column> _columnsIssues = new HashMap(20);
                    _columnsIssues.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                    _columnsIssues.put("external_id", new TableInfo.Column("external_id", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("version", new TableInfo.Column("version", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("coming_soon", new TableInfo.Column("coming_soon", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("publication_date", new TableInfo.Column("publication_date", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("number_of_pages", new TableInfo.Column("number_of_pages", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, (String)null, 1));
                    // Spelled exactly as in the CREATE statement, including its mixed case.
                    _columnsIssues.put("forceContentPageShareEnabled", new TableInfo.Column("forceContentPageShareEnabled", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("content_share_icon_disabled", new TableInfo.Column("content_share_icon_disabled", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("publication_id", new TableInfo.Column("publication_id", "TEXT", true, 0, (String)null, 1));
                    _columnsIssues.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("display_description", new TableInfo.Column("display_description", "TEXT", true, 0, (String)null, 1));
                    _columnsIssues.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, (String)null, 1));
                    _columnsIssues.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, (String)null, 1));
                    HashSet<TableInfo.ForeignKey> _foreignKeysIssues = new HashSet(1);
                    _foreignKeysIssues.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                    HashSet<TableInfo.Index> _indicesIssues = new HashSet(1);
                    _indicesIssues.add(new TableInfo.Index("index_issues_publication_id", false, Arrays.asList("publication_id"), Arrays.asList("ASC")));
                    TableInfo _infoIssues = new TableInfo("issues", _columnsIssues, _foreignKeysIssues, _indicesIssues);
                    TableInfo _existingIssues = TableInfo.read(_db_2, "issues");
                    if (!_infoIssues.equals(_existingIssues)) {
                        return new RoomOpenHelper.ValidationResult(false, "issues(com.raltalor.purple.android.kiosk.purple.model.database.Issue).\n Expected:\n" + _infoIssues + "\n" + " Found:\n" + _existingIssues);
                    } else {
                        // content_bundles is checked with the same three cascading links and four
                        // indices as assets, plus number_of_pages.
                        HashMap<String, TableInfo.Column> _columnsContentBundles = new HashMap(8);
                        _columnsContentBundles.put("number_of_pages", new TableInfo.Column("number_of_pages", "INTEGER", true, 0, (String)null, 1));
                        _columnsContentBundles.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                        _columnsContentBundles.put("version", new TableInfo.Column("version", "INTEGER", true, 0, (String)null, 1));
                        _columnsContentBundles.put("url", new TableInfo.Column("url", "TEXT", true, 0, (String)null, 1));
                        _columnsContentBundles.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, (String)null, 1));
                        _columnsContentBundles.put("issue_id", new TableInfo.Column("issue_id", "TEXT", false, 0, (String)null, 1));
                        _columnsContentBundles.put("preview_issue_id", new TableInfo.Column("preview_issue_id", "TEXT", false, 0, (String)null, 1));
                        _columnsContentBundles.put("promo_content_id", new TableInfo.Column("promo_content_id", "TEXT", false, 0, (String)null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeysContentBundles = new HashSet(3);
                        _foreignKeysContentBundles.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                        _foreignKeysContentBundles.add(new TableInfo.ForeignKey("preview_issues", "CASCADE", "NO ACTION", Arrays.asList("preview_issue_id"), Arrays.asList("id")));
                        _foreignKeysContentBundles.add(new TableInfo.ForeignKey("promo_contents", "CASCADE", "NO ACTION", Arrays.asList("promo_content_id"), Arrays.asList("id")));
                        HashSet<TableInfo.Index> _indicesContentBundles = new HashSet(4);
                        _indicesContentBundles.add(new TableInfo.Index("index_content_bundles_issue_id_preview_issue_id_promo_content_id", true, Arrays.asList("issue_id", "preview_issue_id", "promo_content_id"), Arrays.asList("ASC", "ASC", "ASC")));
                        _indicesContentBundles.add(new TableInfo.Index("index_content_bundles_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                        _indicesContentBundles.add(new TableInfo.Index("index_content_bundles_preview_issue_id", false, Arrays.asList("preview_issue_id"), Arrays.asList("ASC")));
                        _indicesContentBundles.add(new TableInfo.Index("index_content_bundles_promo_content_id", false, Arrays.asList("promo_content_id"), Arrays.asList("ASC")));
                        TableInfo _infoContentBundles = new TableInfo("content_bundles", _columnsContentBundles, _foreignKeysContentBundles, _indicesContentBundles);
                        TableInfo _existingContentBundles = TableInfo.read(_db_2, "content_bundles");
                        if (!_infoContentBundles.equals(_existingContentBundles)) {
                            return new RoomOpenHelper.ValidationResult(false, "content_bundles(com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle).\n Expected:\n" + _infoContentBundles + "\n" + " Found:\n" + _existingContentBundles);
                        } else {
                            // Only the issue link is listed among the foreign keys. publication_id
                            // is expected to be a plain NOT NULL column, matching the CREATE
                            // statement.
                            HashMap<String, TableInfo.Column> _columnsPreviewIssues = new HashMap(7);
                            _columnsPreviewIssues.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                            _columnsPreviewIssues.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("version", new TableInfo.Column("version", "INTEGER", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("number_of_pages", new TableInfo.Column("number_of_pages", "INTEGER", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("publication_id", new TableInfo.Column("publication_id", "TEXT", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("issue_id", new TableInfo.Column("issue_id", "TEXT", false, 0, (String)null, 1));
                            HashSet<TableInfo.ForeignKey> _foreignKeysPreviewIssues = new HashSet(1);
                            _foreignKeysPreviewIssues.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                            HashSet<TableInfo.Index> _indicesPreviewIssues = new HashSet(1);
                            _indicesPreviewIssues.add(new TableInfo.Index("index_preview_issues_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                            TableInfo _infoPreviewIssues = new TableInfo("preview_issues", _columnsPreviewIssues, _foreignKeysPreviewIssues, _indicesPreviewIssues);
                            TableInfo _existingPreviewIssues = TableInfo.read(_db_2, "preview_issues");
                            if (!_infoPreviewIssues.equals(_existingPreviewIssues)) {
                                return new RoomOpenHelper.ValidationResult(false, "preview_issues(com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue).\n Expected:\n" + _infoPreviewIssues + "\n" + " Found:\n" + _existingPreviewIssues);
                            } else {
                                // Both sets are empty. A foreign key or an index added to the live
                                // promo_contents table would make it differ, and the check would
                                // fail.
                                HashMap<String, TableInfo.Column> _columnsPromoContents = new HashMap(4);
                                _columnsPromoContents.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                                _columnsPromoContents.put("version", new TableInfo.Column("version", "INTEGER", true, 0, (String)null, 1));
                                _columnsPromoContents.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, (String)null, 1));
                                _columnsPromoContents.put("number_of_pages", new TableInfo.Column("number_of_pages", "INTEGER", true, 0, (String)null, 1));
                                HashSet<TableInfo.ForeignKey> _foreignKeysPromoContents = new HashSet(0);
                                HashSet<TableInfo.Index> _indicesPromoContents = new HashSet(0);
                                TableInfo _infoPromoContents = new TableInfo("promo_contents", _columnsPromoContents, _foreignKeysPromoContents, _indicesPromoContents);
                                TableInfo _existingPromoContents = TableInfo.read(_db_2, "promo_contents");
                                if (!_infoPromoContents.equals(_existingPromoContents)) {
                                    return new RoomOpenHelper.ValidationResult(false, "promo_contents(com.raltalor.purple.android.kiosk.purple.model.database.PromoContent).\n Expected:\n" + _infoPromoContents + "\n" + " Found:\n" + _existingPromoContents);
                                } else {
                                    // Seven columns: id, name and value are NOT NULL, and the four
                                    // owner links are nullable.
                                    HashMap<String, TableInfo.Column> _columnsProperties = new HashMap(7);
                                    _columnsProperties.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                                    _columnsProperties.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String)null, 1));
                                    _columnsProperties.put("value", new TableInfo.Column("value", "TEXT", true, 0, (String)null, 1));
                                    _columnsProperties.put("issue_id", new TableInfo.Column("issue_id", "TEXT", false, 0, (String)null, 1));
                                    _columnsProperties.put("publication_id", new TableInfo.Column("publication_id", "TEXT", false, 0, (String)null, 1));
                                    _columnsProperties.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", false, 0, (String)null, 1));
                                    _columnsProperties.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, (String)null, 1));
                                    HashSet<TableInfo.ForeignKey> _foreignKeysProperties = new HashSet(4);
                                    _foreignKeysProperties.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                                    _foreignKeysProperties.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                                    _foreignKeysProperties.add(new TableInfo.ForeignKey("subscriptions", "CASCADE", "NO ACTION", Arrays.asList("subscription_id"), Arrays.asList("id")));
                                    _foreignKeysProperties.add(new TableInfo.ForeignKey("categories", "CASCADE", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
                                    HashSet<TableInfo.Index> _indicesProperties = new HashSet(5);
                                    // Four-column unique index. Its column order (issue,
                                    // publication, subscription, category) must match the CREATE
                                    // UNIQUE INDEX statement.
                                    _indicesProperties.add(new TableInfo.Index("index_properties_issue_id_publication_id_subscription_id_category_id", true, Arrays.asList("issue_id", "publication_id", "subscription_id", "category_id"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                                    _indicesProperties.add(new TableInfo.Index("index_properties_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                                    _indicesProperties.add(new TableInfo.Index("index_properties_publication_id", false, Arrays.asList("publication_id"), Arrays.asList("ASC")));
                                    _indicesProperties.add(new TableInfo.Index("index_properties_subscription_id", false, Arrays.asList("subscription_id"), Arrays.asList("ASC")));
                                    _indicesProperties.add(new TableInfo.Index("index_properties_category_id", false, Arrays.asList("category_id"), Arrays.asList("ASC")));
                                    TableInfo _infoProperties = new TableInfo("properties", _columnsProperties, _foreignKeysProperties, _indicesProperties);
                                    TableInfo _existingProperties = TableInfo.read(_db_2, "properties");
                                    if (!_infoProperties.equals(_existingProperties)) {
                                        return new RoomOpenHelper.ValidationResult(false, "properties(com.raltalor.purple.android.kiosk.purple.model.database.Property).\n Expected:\n" + _infoProperties + "\n" + " Found:\n" + _existingProperties);
                                    } else {
                                        // publications has no foreign keys and no declared
                                        // indices, so both expected sets are empty.
                                        HashMap<String, TableInfo.Column> _columnsPublications = new HashMap(9);
                                        _columnsPublications.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                                        _columnsPublications.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, (String)null, 1));
                                        _columnsPublications.put("current_issue_id", new TableInfo.Column("current_issue_id", "TEXT", true, 0, (String)null, 1));
                                        _columnsPublications.put("print_subscription_enabled", new TableInfo.Column("print_subscription_enabled", "INTEGER", true, 0, (String)null, 1));
                                        _columnsPublications.put("free_consumable", new TableInfo.Column("free_consumable", "INTEGER", true, 0, (String)null, 1));
                                        _columnsPublications.put("hide_in_native_kiosk", new TableInfo.Column("hide_in_native_kiosk", "INTEGER", true, 0, (String)null, 1));
                                        _columnsPublications.put("display_description", new TableInfo.Column("display_description", "TEXT", true, 0, (String)null, 1));
                                        _columnsPublications.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, (String)null, 1));
                                        _columnsPublications.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, (String)null, 1));
                                        HashSet<TableInfo.ForeignKey> _foreignKeysPublications = new HashSet(0);
                                        HashSet<TableInfo.Index> _indicesPublications = new HashSet(0);
                                        TableInfo _infoPublications = new TableInfo("publications", _columnsPublications, _foreignKeysPublications, _indicesPublications);
                                        TableInfo _existingPublications = TableInfo.read(_db_2, "publications");
                                        if (!_infoPublications.equals(_existingPublications)) {
                                            return new RoomOpenHelper.ValidationResult(false, "publications(com.raltalor.purple.android.kiosk.purple.model.database.Publication).\n Expected:\n" + _infoPublications + "\n" + " Found:\n" + _existingPublications);
                                        } else {
                                            // Ten columns; only product_id is nullable. A single
                                            // cascading link points to publications.
                                            HashMap<String, TableInfo.Column> _columnsSubscriptions = new HashMap(10);
                                            _columnsSubscriptions.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                                            _columnsSubscriptions.put("period", new TableInfo.Column("period", "TEXT", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("unlocks_all_content_during_period", new TableInfo.Column("unlocks_all_content_during_period", "INTEGER", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("publication_id", new TableInfo.Column("publication_id", "TEXT", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, (String)null, 1));
                                            _columnsSubscriptions.put("display_description", new TableInfo.Column("display_description", "TEXT", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, (String)null, 1));
                                            HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet(1);
                                            _foreignKeysSubscriptions.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                                            HashSet<TableInfo.Index> _indicesSubscriptions = new HashSet(1);
                                            _indicesSubscriptions.add(new TableInfo.Index("index_subscriptions_publication_id", false, Arrays.asList("publication_id"), Arrays.asList("ASC")));
                                            TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                                            TableInfo _existingSubscriptions = TableInfo.read(_db_2, "subscriptions");
                                            if (!_infoSubscriptions.equals(_existingSubscriptions)) {
                                                return new RoomOpenHelper.ValidationResult(false, "subscriptions(com.raltalor.purple.android.kiosk.purple.model.database.Subscription).\n Expected:\n" + _infoSubscriptions + "\n" + " Found:\n" + _existingSubscriptions);
                                            } else {
                                                // Expects the two cascading links and three indices
                                                // created for thumbnails, including the unique index
                                                // on the pair.
                                                HashMap<String, TableInfo.Column> _columnsThumbnails = new HashMap(5);
                                                _columnsThumbnails.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                                                _columnsThumbnails.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, (String)null, 1));
                                                _columnsThumbnails.put("url", new TableInfo.Column("url", "TEXT", true, 0, (String)null, 1));
                                                _columnsThumbnails.put("issue_id", new TableInfo.Column("issue_id", "TEXT", false, 0, (String)null, 1));
                                                _columnsThumbnails.put("publication_id", new TableInfo.Column("publication_id", "TEXT", false, 0, (String)null, 1));
                                                HashSet<TableInfo.ForeignKey> _foreignKeysThumbnails = new HashSet(2);
                                                _foreignKeysThumbnails.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                                                _foreignKeysThumbnails.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                                                HashSet<TableInfo.Index> _indicesThumbnails = new HashSet(3);
                                                _indicesThumbnails.add(new TableInfo.Index("index_thumbnails_issue_id_publication_id", true, Arrays.asList("issue_id", "publication_id"), Arrays.asList("ASC", "ASC")));
                                                _indicesThumbnails.add(new TableInfo.Index("index_thumbnails_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                                                _indicesThumbnails.add(new TableInfo.Index("index_thumbnails_publication_id", false, Arrays.asList("publication_id"), Arrays.asList("ASC")));
                                                TableInfo _infoThumbnails = new TableInfo("thumbnails", _columnsThumbnails, _foreignKeysThumbnails, _indicesThumbnails);
                                                TableInfo _existingThumbnails = TableInfo.read(_db_2, "thumbnails");
                                                if (!_infoThumbnails.equals(_existingThumbnails)) {
                                                    return new RoomOpenHelper.ValidationResult(false, "thumbnails(com.raltalor.purple.android.kiosk.purple.model.database.Thumbnail).\n Expected:\n" + _infoThumbnails + "\n" + " Found:\n" + _existingThumbnails);
                                                } else {
                                                    // publication_id is primary-key column 1. The index
                                                    // set is empty because the primary key's own index
                                                    // is not expected as a declared index.
                                                    HashMap<String, TableInfo.Column> _columnsTocSettings = new HashMap(3);
                                                    _columnsTocSettings.put("publication_id", new TableInfo.Column("publication_id", "TEXT", true, 1, (String)null, 1));
                                                    _columnsTocSettings.put("page_labels_enabled", new TableInfo.Column("page_labels_enabled", "INTEGER", true, 0, (String)null, 1));
                                                    _columnsTocSettings.put("style", new TableInfo.Column("style", "TEXT", true, 0, (String)null, 1));
                                                    HashSet<TableInfo.ForeignKey> _foreignKeysTocSettings = new HashSet(1);
                                                    _foreignKeysTocSettings.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                                                    HashSet<TableInfo.Index> _indicesTocSettings = new HashSet(0);
                                                    TableInfo _infoTocSettings = new TableInfo("toc_settings", _columnsTocSettings, _foreignKeysTocSettings, _indicesTocSettings);
                                                    TableInfo _existingTocSettings = TableInfo.read(_db_2, "toc_settings");
                                                    if (!_infoTocSettings.equals(_existingTocSettings)) {
                                                        return new RoomOpenHelper.ValidationResult(false, "toc_settings(com.raltalor.purple.android.kiosk.purple.model.database.TocSettings).\n Expected:\n" + _infoTocSettings + "\n" + " Found:\n" + _existingTocSettings);
                                                    } else {
                                                        // The categories foreign key points back at
                                                        // categories itself through parent_id.
                                                        HashMap<String, TableInfo.Column> _columnsCategories = new HashMap(4);
                                                        _columnsCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                                                        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String)null, 1));
                                                        _columnsCategories.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, (String)null, 1));
                                                        _columnsCategories.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, (String)null, 1));
                                                        HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet(1);
                                                        _foreignKeysCategories.add(new TableInfo.ForeignKey("categories", "CASCADE", "NO ACTION", Arrays.asList("parent_id"), Arrays.asList("id")));
                                                        HashSet<TableInfo.Index> _indicesCategories = new HashSet(1);
                                                        _indicesCategories.add(new TableInfo.Index("index_categories_parent_id", false, Arrays.asList("parent_id"), Arrays.asList("ASC")));
                                                        TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
                                                        TableInfo _existingCategories = TableInfo.read(_db_2, "categories");
                                                        // The last comparison. Only when categories also
                                                        // matches does the method return a valid result with
                                                        // no message.
                                                        return !_infoCategories.equals(_existingCategories) ? new RoomOpenHelper.ValidationResult(false, "categories(com.raltalor.purple.android.kiosk.purple.model.database.Category).\n Expected:\n" + _infoCategories + "\n" + " Found:\n" + _existingCategories) : new RoomOpenHelper.ValidationResult(true, (String)null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, "ebaa22cf103d779d61f654bb7cc5d118", "196bd2069329c653697406b58518b2ff");
        // The SQLite helper takes the context and file name from Room's configuration, and the
        // RoomOpenHelper as its callback. A null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build();
        // The factory from the configuration builds the actual helper, so the SQLite
        // implementation used is whatever that factory supplies.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Empties every table but keeps the schema. Afterwards it checkpoints the write-ahead log and
     * vacuums the file, so the space is given back.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread (unless the configuration allows main-thread
        // queries), since the deletes and VACUUM below can take a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All eleven deletes commit together or not at all.
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Deleting parent rows such as issues also cascades to child rows. Child tables
            // emptied that way are simply empty when their own DELETE runs.
            _db.execSQL("DELETE FROM `assets`");
            _db.execSQL("DELETE FROM `issues`");
            _db.execSQL("DELETE FROM `content_bundles`");
            _db.execSQL("DELETE FROM `preview_issues`");
            _db.execSQL("DELETE FROM `promo_contents`");
            _db.execSQL("DELETE FROM `properties`");
            _db.execSQL("DELETE FROM `publications`");
            _db.execSQL("DELETE FROM `subscriptions`");
            _db.execSQL("DELETE FROM `thumbnails`");
            _db.execSQL("DELETE FROM `toc_settings`");
            _db.execSQL("DELETE FROM `categories`");
            // Without this call, endTransaction rolls everything back and no table is cleared.
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is closed even if a DELETE throws. The
            // checkpoint and VACUUM run in both cases.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When the caller still has an outer
            // transaction open it is skipped, and the freed pages stay in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No automatic migrations are declared, so the list is empty and the spec map passed in is not
     * read.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        List _autoMigrations = new ArrayList();
        return _autoMigrations;
    }

    /**
     * Empty, so no AutoMigrationSpec class has to be supplied when the database is built.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet();
        return _autoMigrationSpecs;
    }

    /**
     * Pairs each DAO type with the converter classes its implementation reports needing, so Room
     * can check them against the converters supplied when the database is built.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(AssetDao.class, AssetDao2.requiredConverters());
        _typeConvertersMap.put(ThumbnailDao.class, ThumbnailDaoImpl.getRequiredConverters());
        // For categories, the key is CategoryDaoBase and the list comes from
        // CategoryDao.requiredConverters.
        _typeConvertersMap.put(CategoryDaoBase.class, CategoryDao.requiredConverters());
        _typeConvertersMap.put(BundleDaoBase.class, BundleDao.requiredConverters());
        _typeConvertersMap.put(PropertyDao.class, PropertyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PublicationDao.class, PublicationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(IssueDao.class, IssueDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TocSettingsDao.class, TocSettingsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PreviewIssueDao.class, PreviewIssueDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
