/*
 * Implements BookmarkDatabase on Room with a single bookmarks table at schema version 31.
 * createOpenHelper supplies a RoomOpenHelper delegate that creates, drops and validates that
 * table, and the resulting helper is what the base RoomDatabase opens. onOpen then records the
 * database and starts the invalidation tracker on bookmarks. The DAO is built lazily against this
 * instance.
 */
package com.raltalor.purple.android.bookmarks;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class BookmarkDatabase_Impl extends BookmarkDatabase {
    /**
     * Volatile, so the unsynchronized null check in purpleBookmarkDao only ever sees a fully built
     * DAO published by another thread.
     */
    private volatile PurpleBookmarkDao bookmarkDao;

    @Override
    public PurpleBookmarkDao purpleBookmarkDao() {
        // Double-checked locking: once the DAO exists, the fast path skips the lock, and the
        // second check inside synchronized stops two threads from each creating a BookmarkDaoImpl.
        if (bookmarkDao != null) {
            return bookmarkDao;
        } else {
            synchronized (this) {
                if (bookmarkDao == null) {
                    bookmarkDao = new BookmarkDaoImpl(this);
                }
                return bookmarkDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty and only the bookmarks table is
        // tracked for changes.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmarks");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate carries schema version 31, which Room compares with the version recorded in
        // the database file to decide whether a migration runs. The two strings after the delegate
        // are the identity and legacy hashes that Room checks the stored schema against.
        final RoomOpenHelper _openCallback =
            new RoomOpenHelper(config, new RoomOpenHelper.Delegate(31) {

                @Override
                public void createAllTables(SupportSQLiteDatabase _db) {
                    // The column names, types and NOT NULL flags here must match the TableInfo
                    // built in onValidateSchema exactly, or validation reports a mismatch.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` TEXT NOT NULL, `issue_id` TEXT, `content_name` TEXT, `issue_type` TEXT NOT NULL, `section` TEXT, `title` TEXT, `page` INTEGER, `page_label` TEXT, `note` TEXT, `thumbnail_path` TEXT, `presenter` TEXT, `state` BLOB, `created` INTEGER, `legacy` INTEGER NOT NULL, `pageId` TEXT, `pageAlias` TEXT, `sharingEnabled` INTEGER NOT NULL, `sharingText` TEXT, `sharingUrl` TEXT, `customData` TEXT NOT NULL, PRIMARY KEY(`id`))");
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // The value written here must stay identical to the identity string passed to
                    // RoomOpenHelper below. INSERT OR REPLACE keeps a single row under id 42 even
                    // if this runs again.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e5d9f55685b61cb7f4bd4f320025174')");
                }

                @Override
                public void dropAllTables(SupportSQLiteDatabase _db) {
                    // Only the bookmarks table is dropped; registered callbacks are then told of
                    // the destructive migration.
                    _db.execSQL("DROP TABLE IF EXISTS `bookmarks`");
                    // mCallbacks is null when none were registered, hence the guard; the index
                    // loop visits them in list order.
                    final List _callbacks = BookmarkDatabase_Impl.this.mCallbacks;
                    if (_callbacks != null) {
                        for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                            ((RoomDatabase.Callback) _callbacks.get(_i)).onDestructiveMigration(_db);
                        }
                    }
                }

                @Override
                public void onCreate(SupportSQLiteDatabase _db) {
                    final List _callbacks = BookmarkDatabase_Impl.this.mCallbacks;
                    if (_callbacks != null) {
                        for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                            ((RoomDatabase.Callback) _callbacks.get(_i)).onCreate(_db);
                        }
                    }
                }

                @Override
                public void onOpen(SupportSQLiteDatabase _db) {
                    // The database is stored and the invalidation tracker initialized before any
                    // callback runs, so a callback that queries or observes tables finds them
                    // ready.
                    BookmarkDatabase_Impl.this.mDatabase = _db;
                    BookmarkDatabase_Impl.this.internalInitInvalidationTracker(_db);
                    final List _callbacks = BookmarkDatabase_Impl.this.mCallbacks;
                    if (_callbacks != null) {
                        for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                            ((RoomDatabase.Callback) _callbacks.get(_i)).onOpen(_db);
                        }
                    }
                }

                // Nothing needs doing before a migration for this schema.
                @Override
                public void onPreMigrate(SupportSQLiteDatabase _db) {
                }

                @Override
                public void onPostMigrate(SupportSQLiteDatabase _db) {
                    // DBUtil drops FTS sync triggers after every migration, even though the schema
                    // shown defines no FTS table.
                    DBUtil.dropFtsSyncTriggers(_db);
                }

                @Override
                public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                    // Capacity 20 matches the twenty columns below. Each Column gives the name,
                    // SQL type, NOT NULL flag and primary-key position; id has position 1 and
                    // every other column has 0, so id is the only key.
                    final HashMap<String, TableInfo.Column> _columnsBookmarks = new HashMap<String, TableInfo.Column>(20);
                    _columnsBookmarks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                    _columnsBookmarks.put("issue_id", new TableInfo.Column("issue_id", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("content_name", new TableInfo.Column("content_name", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("issue_type", new TableInfo.Column("issue_type", "TEXT", true, 0, null, 1));
                    _columnsBookmarks.put("section", new TableInfo.Column("section", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("page", new TableInfo.Column("page", "INTEGER", false, 0, null, 1));
                    _columnsBookmarks.put("page_label", new TableInfo.Column("page_label", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("presenter", new TableInfo.Column("presenter", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("state", new TableInfo.Column("state", "BLOB", false, 0, null, 1));
                    _columnsBookmarks.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                    _columnsBookmarks.put("legacy", new TableInfo.Column("legacy", "INTEGER", true, 0, null, 1));
                    _columnsBookmarks.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("pageAlias", new TableInfo.Column("pageAlias", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("sharingEnabled", new TableInfo.Column("sharingEnabled", "INTEGER", true, 0, null, 1));
                    _columnsBookmarks.put("sharingText", new TableInfo.Column("sharingText", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("sharingUrl", new TableInfo.Column("sharingUrl", "TEXT", false, 0, null, 1));
                    _columnsBookmarks.put("customData", new TableInfo.Column("customData", "TEXT", true, 0, null, 1));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarks = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesBookmarks = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoBookmarks = new TableInfo("bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
                    // TableInfo.read describes the table actually on disk, and that description is
                    // compared with the expected one built above.
                    final TableInfo _existingBookmarks = TableInfo.read(_db, "bookmarks");
                    if (!_infoBookmarks.equals(_existingBookmarks)) {
                        // On a mismatch, the message names the table and its entity class and
                        // prints the expected and found descriptions, which is the main clue when
                        // a schema change lacks a migration.
                        return new RoomOpenHelper.ValidationResult(false, "bookmarks(com.raltalor.purple.android.bookmarks.PurpleBookmark).\n"
                                + " Expected:\n" + _infoBookmarks + "\n"
                                + " Found:\n" + _existingBookmarks);
                    }
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }, "1e5d9f55685b61cb7f4bd4f320025174", "fca3d46dd6d54cda8fc195676fea4afb");
        // The configuration carries the context, the database name from config and the callback
        // built above; the helper itself comes from whichever sqliteOpenHelperFactory config
        // supplies.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Clearing the table is blocking disk work, so it is refused on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped, and endTransaction in the
            // finally block rolls the delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `bookmarks`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the log back into the main
            // file, and its cursor is closed at once. VACUUM then reclaims space only when no
            // outer transaction is still open, since SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
        // No auto-migrations are declared, so a fresh empty list is returned and the specs map is
        // not read.
        return new ArrayList<Migration>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO class is registered with the list from BookmarkDaoImpl.emptyList() as its
        // required type converters.
        _typeConvertersMap.put(PurpleBookmarkDao.class, BookmarkDaoImpl.emptyList());
        return _typeConvertersMap;
    }
}
