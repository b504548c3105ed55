/*
 * Implements the content database on Room. It creates five tables (storages, packages, package
 * bundles, package files and package downloads), checks an existing file's schema against the
 * expected one on each open, and hands out one lazily built DAO of each kind. Bundles, files and
 * downloads refer to their parent rows through foreign keys with ON DELETE CASCADE, so deleting a
 * package also removes its bundles, their files and its downloads. Room calls createOpenHelper for
 * the open callbacks, createInvalidationTracker to watch the five tables, and the DAO getters from
 * any thread.
 */
package com.raltalor.purple.android.content.manager.database;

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

import app.content.db.PackageBundleDaoImpl;
import app.content.db.PackageDaoImpl;
import app.content.db.PackageDownloadDaoImpl;
import app.content.db.PackageFileDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContentDatabase_Impl extends ContentDatabase {
    /**
     * Volatile, so the unlocked null check in storageDao sees a DAO that another thread has
     * published; the other four DAO fields work the same way.
     */
    private volatile StorageDao _storageDao;

    private volatile PackageDao _packageDao;

    private volatile PackageBundleDao _packageBundleDao;

    private volatile PackageDownloadDao2 _packageFileDao;

    private volatile PackageDownloadDao _packageDownloadDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(7) declares schema version 7. Room compares the first string after the delegate
        // with the identity hash stored in room_master_table, and it equals the value
        // createAllTables stores, so a file built from another schema is detected.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // One row per storage, keyed by id, with path and type both required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `storages` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Keyed on id alone, so there is one row, and one version, per package; storageId
                // is required but is not a foreign key to storages.
                db.execSQL("CREATE TABLE IF NOT EXISTS `packages` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `displayName` TEXT, `storageId` TEXT NOT NULL, `state` TEXT NOT NULL, `failureCause` TEXT, PRIMARY KEY(`id`))");
                // Each bundle belongs to one package; deleting the package deletes its bundles,
                // and the packageId index below serves lookups and cascading deletes by package.
                db.execSQL("CREATE TABLE IF NOT EXISTS `package_bundles` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `packageId` TEXT NOT NULL, `packageVersion` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`packageId`) REFERENCES `packages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_package_bundles_packageId` ON `package_bundles` (`packageId`)");
                // Files are keyed by bundle and path, so the same path can exist in two bundles;
                // checksumType is required even when checksum is null, and deleting a bundle
                // deletes its files.
                db.execSQL("CREATE TABLE IF NOT EXISTS `package_files` (`bundleId` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `state` TEXT NOT NULL, `priority` INTEGER NOT NULL, `metadataFile` INTEGER NOT NULL, `checksum` TEXT, `checksumType` TEXT NOT NULL, PRIMARY KEY(`bundleId`, `path`), FOREIGN KEY(`bundleId`) REFERENCES `package_bundles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Keyed by package and version. The foreign key covers packageId only, so a
                // download's packageVersion is never checked against the package's version.
                db.execSQL("CREATE TABLE IF NOT EXISTS `package_downloads` (`packageId` TEXT NOT NULL, `packageVersion` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `state` TEXT NOT NULL, `failureCause` TEXT, `paused` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `groupKey` TEXT, PRIMARY KEY(`packageId`, `packageVersion`), FOREIGN KEY(`packageId`) REFERENCES `packages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in the single master row, so the next open can compare
                // the file against this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c52175f03f19c43f07dbb80c8da1c92f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Tables that hold foreign keys are dropped before the tables they reference.
                db.execSQL("DROP TABLE IF EXISTS `package_downloads`");
                db.execSQL("DROP TABLE IF EXISTS `package_files`");
                db.execSQL("DROP TABLE IF EXISTS `package_bundles`");
                db.execSQL("DROP TABLE IF EXISTS `packages`");
                db.execSQL("DROP TABLE IF EXISTS `storages`");
                // Registered callbacks learn that the tables were wiped by a destructive
                // migration.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Room calls this after createAllTables, on the first creation of the file only.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database, then switches on foreign keys, which SQLite leaves off
                // for each new connection; without this, none of the CASCADE deletes would run.
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Starts change tracking on this connection before the callbacks run.
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before any migration step.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // For each table, the expected TableInfo is built and compared with what
                // TableInfo.read finds in the file; the first mismatch returns a failed result,
                // which makes Room refuse to open the database.
                final HashMap<String, TableInfo.Column> _columnsStorages = new HashMap<String, TableInfo.Column>(3);
                // TableInfo.Column takes the name, the type, whether it is not null, its position
                // in the primary key (0 for none) and a default value.
                _columnsStorages.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStorages.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStorages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStorages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStorages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStorages = new TableInfo("storages", _columnsStorages, _foreignKeysStorages, _indicesStorages);
                final TableInfo _existingStorages = TableInfo.read(db, "storages");
                if (!_infoStorages.equals(_existingStorages)) {
                    // The message names the table and, in parentheses, its entity, then the
                    // expected and found layouts.
                    return new RoomOpenHelper.ValidationResult(false, "storages(Storage).\n"
                            + " Expected:\n" + _infoStorages + "\n"
                            + " Found:\n" + _existingStorages);
                }
                final HashMap<String, TableInfo.Column> _columnsPackages = new HashMap<String, TableInfo.Column>(6);
                _columnsPackages.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackages.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackages.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackages.put("storageId", new TableInfo.Column("storageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackages.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackages.put("failureCause", new TableInfo.Column("failureCause", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPackages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPackages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPackages = new TableInfo("packages", _columnsPackages, _foreignKeysPackages, _indicesPackages);
                final TableInfo _existingPackages = TableInfo.read(db, "packages");
                if (!_infoPackages.equals(_existingPackages)) {
                    return new RoomOpenHelper.ValidationResult(false, "packages(ContentPackage).\n"
                            + " Expected:\n" + _infoPackages + "\n"
                            + " Found:\n" + _existingPackages);
                }
                final HashMap<String, TableInfo.Column> _columnsPackageBundles = new HashMap<String, TableInfo.Column>(6);
                _columnsPackageBundles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageBundles.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageBundles.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageBundles.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageBundles.put("packageVersion", new TableInfo.Column("packageVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageBundles.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPackageBundles = new HashSet<TableInfo.ForeignKey>(1);
                // TableInfo.ForeignKey takes the referenced table, the delete action, the update
                // action, the local columns and the referenced columns.
                _foreignKeysPackageBundles.add(new TableInfo.ForeignKey("packages", "CASCADE", "NO ACTION", Arrays.asList("packageId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPackageBundles = new HashSet<TableInfo.Index>(1);
                // A non-unique ascending index on packageId, matching the CREATE INDEX in
                // createAllTables.
                _indicesPackageBundles.add(new TableInfo.Index("index_package_bundles_packageId", false, Arrays.asList("packageId"), Arrays.asList("ASC")));
                final TableInfo _infoPackageBundles = new TableInfo("package_bundles", _columnsPackageBundles, _foreignKeysPackageBundles, _indicesPackageBundles);
                final TableInfo _existingPackageBundles = TableInfo.read(db, "package_bundles");
                if (!_infoPackageBundles.equals(_existingPackageBundles)) {
                    return new RoomOpenHelper.ValidationResult(false, "package_bundles(PackageBundle).\n"
                            + " Expected:\n" + _infoPackageBundles + "\n"
                            + " Found:\n" + _existingPackageBundles);
                }
                final HashMap<String, TableInfo.Column> _columnsPackageFiles = new HashMap<String, TableInfo.Column>(8);
                _columnsPackageFiles.put("bundleId", new TableInfo.Column("bundleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // bundleId is key column 1 and path is key column 2, matching PRIMARY
                // KEY(bundleId, path).
                _columnsPackageFiles.put("path", new TableInfo.Column("path", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageFiles.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageFiles.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageFiles.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageFiles.put("metadataFile", new TableInfo.Column("metadataFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageFiles.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageFiles.put("checksumType", new TableInfo.Column("checksumType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPackageFiles = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPackageFiles.add(new TableInfo.ForeignKey("package_bundles", "CASCADE", "NO ACTION", Arrays.asList("bundleId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPackageFiles = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPackageFiles = new TableInfo("package_files", _columnsPackageFiles, _foreignKeysPackageFiles, _indicesPackageFiles);
                final TableInfo _existingPackageFiles = TableInfo.read(db, "package_files");
                if (!_infoPackageFiles.equals(_existingPackageFiles)) {
                    return new RoomOpenHelper.ValidationResult(false, "package_files(PackageFile).\n"
                            + " Expected:\n" + _infoPackageFiles + "\n"
                            + " Found:\n" + _existingPackageFiles);
                }
                final HashMap<String, TableInfo.Column> _columnsPackageDownloads = new HashMap<String, TableInfo.Column>(9);
                _columnsPackageDownloads.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // packageId and packageVersion form the two-column primary key, in that order.
                _columnsPackageDownloads.put("packageVersion", new TableInfo.Column("packageVersion", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageDownloads.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageDownloads.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageDownloads.put("failureCause", new TableInfo.Column("failureCause", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageDownloads.put("paused", new TableInfo.Column("paused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageDownloads.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageDownloads.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPackageDownloads.put("groupKey", new TableInfo.Column("groupKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPackageDownloads = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPackageDownloads.add(new TableInfo.ForeignKey("packages", "CASCADE", "NO ACTION", Arrays.asList("packageId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPackageDownloads = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPackageDownloads = new TableInfo("package_downloads", _columnsPackageDownloads, _foreignKeysPackageDownloads, _indicesPackageDownloads);
                final TableInfo _existingPackageDownloads = TableInfo.read(db, "package_downloads");
                if (!_infoPackageDownloads.equals(_existingPackageDownloads)) {
                    return new RoomOpenHelper.ValidationResult(false, "package_downloads(PackageDownload).\n"
                            + " Expected:\n" + _infoPackageDownloads + "\n"
                            + " Found:\n" + _existingPackageDownloads);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c52175f03f19c43f07dbb80c8da1c92f", "f74f03ebbbf0e51e4c0ff414197349e6");
        // Builds the SQLite helper for config.name with the callback above, so opening the file
        // creates, migrates, validates and opens it as needed.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty, and all five tables
        // are watched for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "storages", "packages", "package_bundles", "package_files", "package_downloads");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign key checks to commit, so the delete order cannot fail
            // mid-transaction; by commit, every table is empty.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `package_downloads`");
            _db.execSQL("DELETE FROM `package_files`");
            _db.execSQL("DELETE FROM `package_bundles`");
            _db.execSQL("DELETE FROM `packages`");
            _db.execSQL("DELETE FROM `storages`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log, then runs VACUUM to shrink the file; VACUUM cannot
            // run inside a transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO type to the converters its implementation needs; PackageDownloadDao2 is
        // served by PackageFileDao, and StorageDao by the StorageDao of app.content.db.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StorageDao.class, app.content.db.StorageDao.getRequiredConverters());
        _typeConvertersMap.put(PackageDao.class, PackageDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PackageBundleDao.class, PackageBundleDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PackageDownloadDao2.class, PackageFileDao.getRequiredConverters());
        _typeConvertersMap.put(PackageDownloadDao.class, PackageDownloadDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto migrations or specs are declared, so both lists are empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public StorageDao storageDao() {
        // Double-checked locking: once built, the DAO is returned without locking; the first
        // callers synchronize on the database, and only one of them builds it.
        if (_storageDao != null) {
            return _storageDao;
        }
        synchronized (this) {
            if (_storageDao == null) {
                _storageDao = new app.content.db.StorageDao(this);
            }
            return _storageDao;
        }
    }

    @Override
    public PackageDao packageDao() {
        if (_packageDao != null) {
            return _packageDao;
        }
        synchronized (this) {
            if (_packageDao == null) {
                _packageDao = new PackageDaoImpl(this);
            }
            return _packageDao;
        }
    }

    @Override
    public PackageBundleDao packageBundleDao() {
        if (_packageBundleDao != null) {
            return _packageBundleDao;
        }
        synchronized (this) {
            if (_packageBundleDao == null) {
                _packageBundleDao = new PackageBundleDaoImpl(this);
            }
            return _packageBundleDao;
        }
    }

    @Override
    public PackageDownloadDao2 packageFileDao() {
        if (_packageFileDao != null) {
            return _packageFileDao;
        }
        synchronized (this) {
            if (_packageFileDao == null) {
                // Backed by PackageFileDao, the same class whose converters are listed for
                // PackageDownloadDao2 above.
                _packageFileDao = new PackageFileDao(this);
            }
            return _packageFileDao;
        }
    }

    @Override
    public PackageDownloadDao packageDownloadDao() {
        if (_packageDownloadDao != null) {
            return _packageDownloadDao;
        }
        synchronized (this) {
            if (_packageDownloadDao == null) {
                _packageDownloadDao = new PackageDownloadDaoImpl(this);
            }
            return _packageDownloadDao;
        }
    }
}
