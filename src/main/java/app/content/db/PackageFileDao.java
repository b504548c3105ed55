/*
 * Reads and writes rows of the package_files table, turning each row into a PackageFile or a
 * PackageFileWithState through two enum converters that are also used when binding values for
 * writes. Writes go through prebuilt adapters or one shared single-column update, and each runs
 * inside a database transaction that commits only if the statement finishes without throwing.
 * Reads select the files whose bundleId belongs to a package_bundles row with the given packageId
 * and packageVersion. They either block the calling thread or, for the methods taking a
 * Continuation, run through CoroutinesRoom.execute. Every read acquires a pooled RoomSQLiteQuery
 * and releases it, together with its cursor, in a finally block.
 */
package app.content.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import com.raltalor.purple.android.content.FileState;
import com.raltalor.purple.android.content.manager.database.ChecksumType;
import com.raltalor.purple.android.content.manager.database.PackageDownloadDao2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Supplies the database access behind PackageDownloadDao2; save hands back to the inherited
 * implementation, and the other overrides run their SQL directly.
 */
public final class PackageFileDao extends PackageDownloadDao2 {
    /**
     * The same instance is passed to every adapter and statement below, so all reads, writes and
     * transactions here run on one database.
     */
    private final RoomDatabase database;

    /**
     * Binds all eight columns; on a constraint conflict the statement aborts and throws.
     */
    private final EntityInsertionAdapter<PackageFile> insertOrAbortAdapter;

    /**
     * On a conflict, SQLite removes the existing row that clashes and then inserts the new one.
     */
    private final EntityInsertionAdapter<PackageFile> insertOrReplaceAdapter;

    /**
     * On a conflict, nothing is inserted and the existing row stays as it is; insert uses this
     * adapter.
     */
    private final EntityInsertionAdapter<PackageFile> insertOrIgnoreAdapter;

    /**
     * Identifies a row by the pair bundleId and path.
     */
    private final EntityDeletionOrUpdateAdapter<PackageFile> deleteAdapter;

    /**
     * Rewrites all eight columns of the row matched by bundleId and path; update uses this
     * adapter.
     */
    private final EntityDeletionOrUpdateAdapter<PackageFile> updateAdapter;

    /**
     * Turns FileState into the text stored in the state column and back again; every writer and
     * reader here uses this one instance, so the stored format stays the same in both directions.
     */
    private final FileStateConverter fileStateConverter = new FileStateConverter();

    /**
     * Turns ChecksumType into text and back for the checksumType column, shared the same way as
     * the state converter.
     */
    private final ChecksumTypeConverter checksumTypeConverter = new ChecksumTypeConverter();

    /**
     * A reusable compiled statement for updateState; each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement updateStateStatement;

    public PackageFileDao(RoomDatabase database) {
        this.database = database;
        this.insertOrAbortAdapter = new EntityInsertionAdapter<PackageFile>(database) {
            @Override
            protected String createQuery() {
                // The order of the column list fixes the parameter positions 1 to 8 bound in bind
                // below.
                return "INSERT OR ABORT INTO `package_files` (`bundleId`,`path`,`size`,`state`,`priority`,`metadataFile`,`checksum`,`checksumType`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PackageFile entity) {
                statement.bindString(1, entity.getBundleId());
                statement.bindString(2, entity.getPath());
                statement.bindLong(3, entity.getSize());
                // bindString needs a non-null value, so the converter must return text for every
                // state.
                statement.bindString(4, fileStateConverter.toDatabaseString(entity.getState()));
                statement.bindLong(5, entity.getPriority());
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // turn any nonzero value back into true.
                int _tmp = entity.isMetadataFile() ? 1 : 0;
                statement.bindLong(6, _tmp);
                // checksum is the only column bound here that can be null, and bindString does not
                // take null, so bindNull is used instead.
                if (entity.getChecksum() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getChecksum());
                }
                statement.bindString(8, checksumTypeConverter.toDatabaseString(entity.getChecksumType()));
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<PackageFile>(database) {
            @Override
            protected String createQuery() {
                // Binds exactly as the abort adapter does; only the conflict policy in the query
                // differs.
                return "INSERT OR REPLACE INTO `package_files` (`bundleId`,`path`,`size`,`state`,`priority`,`metadataFile`,`checksum`,`checksumType`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PackageFile entity) {
                statement.bindString(1, entity.getBundleId());
                statement.bindString(2, entity.getPath());
                statement.bindLong(3, entity.getSize());
                statement.bindString(4, fileStateConverter.toDatabaseString(entity.getState()));
                statement.bindLong(5, entity.getPriority());
                int _tmp = entity.isMetadataFile() ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (entity.getChecksum() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getChecksum());
                }
                statement.bindString(8, checksumTypeConverter.toDatabaseString(entity.getChecksumType()));
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<PackageFile>(database) {
            @Override
            protected String createQuery() {
                // Binds the same eight values; a conflicting insert leaves the existing row in
                // place.
                return "INSERT OR IGNORE INTO `package_files` (`bundleId`,`path`,`size`,`state`,`priority`,`metadataFile`,`checksum`,`checksumType`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PackageFile entity) {
                statement.bindString(1, entity.getBundleId());
                statement.bindString(2, entity.getPath());
                statement.bindLong(3, entity.getSize());
                statement.bindString(4, fileStateConverter.toDatabaseString(entity.getState()));
                statement.bindLong(5, entity.getPriority());
                int _tmp = entity.isMetadataFile() ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (entity.getChecksum() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getChecksum());
                }
                statement.bindString(8, checksumTypeConverter.toDatabaseString(entity.getChecksumType()));
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PackageFile>(database) {
            @Override
            protected String createQuery() {
                // Only the key columns are bound, so the other fields of the entity passed in do
                // not change which row is removed.
                return "DELETE FROM `package_files` WHERE `bundleId` = ? AND `path` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PackageFile entity) {
                statement.bindString(1, entity.getBundleId());
                statement.bindString(2, entity.getPath());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PackageFile>(database) {
            @Override
            protected String createQuery() {
                // Parameters 9 and 10 select the row. They take the entity's own bundleId and
                // path, so the key columns are set to the values they already have, and this
                // adapter cannot move a row to another key.
                return "UPDATE OR ABORT `package_files` SET `bundleId` = ?,`path` = ?,`size` = ?,`state` = ?,`priority` = ?,`metadataFile` = ?,`checksum` = ?,`checksumType` = ? WHERE `bundleId` = ? AND `path` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PackageFile entity) {
                statement.bindString(1, entity.getBundleId());
                statement.bindString(2, entity.getPath());
                statement.bindLong(3, entity.getSize());
                statement.bindString(4, fileStateConverter.toDatabaseString(entity.getState()));
                statement.bindLong(5, entity.getPriority());
                int _tmp = entity.isMetadataFile() ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (entity.getChecksum() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getChecksum());
                }
                statement.bindString(8, checksumTypeConverter.toDatabaseString(entity.getChecksumType()));
                // These are the same values as positions 1 and 2, here used in the WHERE clause.
                statement.bindString(9, entity.getBundleId());
                statement.bindString(10, entity.getPath());
            }
        };
        this.updateStateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only the state column changes; size, priority, checksum and the other columns
                // keep their stored values.
                return "UPDATE package_files SET state = ? WHERE bundleId = ? AND path = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // Returns no converter classes, because the converters used here are created as plain
        // fields of this class.
        return Collections.emptyList();
    }

    @Override
    public List<PackageFile> getFiles(String packageId, int version) {
        // The subquery collects bundle ids for one package version. For example, packageId "p"
        // with version 3 returns the files of every bundle row with packageId "p" and
        // packageVersion 3, and it returns an empty list when no bundle matches.
        final String _sql = "SELECT * FROM package_files WHERE bundleId IN (SELECT id FROM package_bundles WHERE packageId = ? AND packageVersion = ?)";
        // The 2 is the number of ? placeholders, which are filled by position below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        statement.bindString(_argIndex, packageId);
        _argIndex = 2;
        statement.bindLong(_argIndex, version);
        // This is a blocking read; Room's check throws if it is called from within a suspending
        // transaction's coroutine context.
        this.database.assertNotSuspendingTransaction();
        // false runs the read without a transaction, and null passes no cancellation signal.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Indices are looked up by name because SELECT * does not fix the column order in the
            // code; a missing column throws here, before any row is read.
            final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(cursor, "bundleId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            final int _cursorIndexOfMetadataFile = CursorUtil.getColumnIndexOrThrow(cursor, "metadataFile");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(cursor, "checksum");
            final int _cursorIndexOfChecksumType = CursorUtil.getColumnIndexOrThrow(cursor, "checksumType");
            // The list is sized to the row count so that it does not grow while rows are added.
            final List<PackageFile> _result = new ArrayList<PackageFile>(cursor.getCount());
            while (cursor.moveToNext()) {
                final PackageFile _item;
                final String _tmpBundleId;
                _tmpBundleId = cursor.getString(_cursorIndexOfBundleId);
                final String _tmpPath;
                _tmpPath = cursor.getString(_cursorIndexOfPath);
                final long _tmpSize;
                _tmpSize = cursor.getLong(_cursorIndexOfSize);
                final FileState _tmpState;
                final String _tmp;
                _tmp = cursor.getString(_cursorIndexOfState);
                // The stored text is turned back into a FileState by the same converter that wrote
                // it.
                _tmpState = fileStateConverter.fromDatabaseString(_tmp);
                final int _tmpPriority;
                _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                final boolean _tmpMetadataFile;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfMetadataFile);
                // For example, a stored 1 gives true and a stored 0 gives false.
                _tmpMetadataFile = _tmp_1 != 0;
                final String _tmpChecksum;
                // A NULL checksum is checked explicitly so that the field becomes null.
                if (cursor.isNull(_cursorIndexOfChecksum)) {
                    _tmpChecksum = null;
                } else {
                    _tmpChecksum = cursor.getString(_cursorIndexOfChecksum);
                }
                final ChecksumType _tmpChecksumType;
                final String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfChecksumType);
                _tmpChecksumType = checksumTypeConverter.fromDatabaseString(_tmp_2);
                _item = new PackageFile(_tmpBundleId, _tmpPath, _tmpSize, _tmpState, _tmpPriority, _tmpMetadataFile, _tmpChecksum, _tmpChecksumType);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Object loadFiles(String packageId, int version,
            Continuation<? super List<PackageFile>> $completion) {
        // Runs the same query as getFiles, but through a coroutine. The Object return follows the
        // Continuation convention: it is either the finished list or a suspension marker, with the
        // list delivered later to $completion.
        final String _sql = "SELECT * FROM package_files WHERE bundleId IN (SELECT id FROM package_bundles WHERE packageId = ? AND packageVersion = ?)";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        statement.bindString(_argIndex, packageId);
        _argIndex = 2;
        statement.bindLong(_argIndex, version);
        // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction is opened; the Callable does the cursor work and its result
        // resumes $completion.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PackageFile>>() {
            @Override
            public List<PackageFile> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(cursor, "bundleId");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                    final int _cursorIndexOfMetadataFile = CursorUtil.getColumnIndexOrThrow(cursor, "metadataFile");
                    final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(cursor, "checksum");
                    final int _cursorIndexOfChecksumType = CursorUtil.getColumnIndexOrThrow(cursor, "checksumType");
                    final List<PackageFile> _result = new ArrayList<PackageFile>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final PackageFile _item;
                        final String _tmpBundleId;
                        _tmpBundleId = cursor.getString(_cursorIndexOfBundleId);
                        final String _tmpPath;
                        _tmpPath = cursor.getString(_cursorIndexOfPath);
                        final long _tmpSize;
                        _tmpSize = cursor.getLong(_cursorIndexOfSize);
                        final FileState _tmpState;
                        final String _tmp;
                        _tmp = cursor.getString(_cursorIndexOfState);
                        _tmpState = fileStateConverter.fromDatabaseString(_tmp);
                        final int _tmpPriority;
                        _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                        final boolean _tmpMetadataFile;
                        final int _tmp_1;
                        _tmp_1 = cursor.getInt(_cursorIndexOfMetadataFile);
                        _tmpMetadataFile = _tmp_1 != 0;
                        final String _tmpChecksum;
                        if (cursor.isNull(_cursorIndexOfChecksum)) {
                            _tmpChecksum = null;
                        } else {
                            _tmpChecksum = cursor.getString(_cursorIndexOfChecksum);
                        }
                        final ChecksumType _tmpChecksumType;
                        final String _tmp_2;
                        _tmp_2 = cursor.getString(_cursorIndexOfChecksumType);
                        _tmpChecksumType = checksumTypeConverter.fromDatabaseString(_tmp_2);
                        _item = new PackageFile(_tmpBundleId, _tmpPath, _tmpSize, _tmpState, _tmpPriority, _tmpMetadataFile, _tmpChecksum, _tmpChecksumType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                    // Release happens inside the Callable, after the cursor has been read, because
                    // the query runs after loadFiles has already returned.
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object loadFilesWithState(String packageId, int version,
            Continuation<? super List<PackageFileWithState>> $completion) {
        // Uses the same bundle filter as loadFiles but selects only the pf columns, and maps them
        // to PackageFileWithState instead; the surrounding whitespace does not affect SQLite.
        final String _sql = "\n"
                + "        SELECT pf.* FROM package_files AS pf\n"
                + "        WHERE pf.bundleId IN (\n"
                + "            SELECT id\n"
                + "            FROM package_bundles\n"
                + "            WHERE packageId = ? AND packageVersion = ?\n"
                + "        )\n"
                + "        ";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        statement.bindString(_argIndex, packageId);
        _argIndex = 2;
        statement.bindLong(_argIndex, version);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PackageFileWithState>>() {
            @Override
            public List<PackageFileWithState> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(cursor, "bundleId");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                    final int _cursorIndexOfMetadataFile = CursorUtil.getColumnIndexOrThrow(cursor, "metadataFile");
                    final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(cursor, "checksum");
                    final int _cursorIndexOfChecksumType = CursorUtil.getColumnIndexOrThrow(cursor, "checksumType");
                    final List<PackageFileWithState> _result = new ArrayList<PackageFileWithState>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final PackageFileWithState _item;
                        final String _tmpBundleId;
                        _tmpBundleId = cursor.getString(_cursorIndexOfBundleId);
                        final String _tmpPath;
                        _tmpPath = cursor.getString(_cursorIndexOfPath);
                        final long _tmpSize;
                        _tmpSize = cursor.getLong(_cursorIndexOfSize);
                        final FileState _tmpState;
                        final String _tmp;
                        _tmp = cursor.getString(_cursorIndexOfState);
                        _tmpState = fileStateConverter.fromDatabaseString(_tmp);
                        final int _tmpPriority;
                        _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                        final boolean _tmpMetadataFile;
                        final int _tmp_1;
                        _tmp_1 = cursor.getInt(_cursorIndexOfMetadataFile);
                        _tmpMetadataFile = _tmp_1 != 0;
                        final String _tmpChecksum;
                        if (cursor.isNull(_cursorIndexOfChecksum)) {
                            _tmpChecksum = null;
                        } else {
                            _tmpChecksum = cursor.getString(_cursorIndexOfChecksum);
                        }
                        final ChecksumType _tmpChecksumType;
                        final String _tmp_2;
                        _tmp_2 = cursor.getString(_cursorIndexOfChecksumType);
                        _tmpChecksumType = checksumTypeConverter.fromDatabaseString(_tmp_2);
                        // The PackageFileWithState constructor takes priority, checksum and
                        // checksumType before state and metadataFile, an order unlike
                        // PackageFile's; these arguments must follow that constructor if it
                        // changes.
                        _item = new PackageFileWithState(_tmpBundleId, _tmpPath, _tmpSize, _tmpPriority, _tmpChecksum, _tmpChecksumType, _tmpState, _tmpMetadataFile);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public List<PackageFileWithState> getFilesWithStateByPath(String packageId, int version, String bundleQuery) {
        // Adds a path pattern to the bundle filter. For example, "assets/%" matches every path
        // that starts with assets/. There is no ESCAPE clause, so % and _ in the pattern act as
        // wildcards, and SQLite's default LIKE ignores ASCII case.
        final String _sql = "\n"
                + "        SELECT pf.* FROM package_files AS pf\n"
                + "        WHERE pf.bundleId IN (\n"
                + "            SELECT id\n"
                + "            FROM package_bundles\n"
                + "            WHERE packageId = ? AND packageVersion = ?\n"
                + "        )\n"
                + "        AND pf.path LIKE ?\n"
                + "        ";
        // This query has three placeholders: packageId, version and the path pattern.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        statement.bindString(_argIndex, packageId);
        _argIndex = 2;
        statement.bindLong(_argIndex, version);
        _argIndex = 3;
        // The pattern is bound unchanged, so the caller supplies any wildcards; without them the
        // condition is a whole-string match that ignores ASCII case.
        statement.bindString(_argIndex, bundleQuery);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(cursor, "bundleId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            final int _cursorIndexOfMetadataFile = CursorUtil.getColumnIndexOrThrow(cursor, "metadataFile");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(cursor, "checksum");
            final int _cursorIndexOfChecksumType = CursorUtil.getColumnIndexOrThrow(cursor, "checksumType");
            final List<PackageFileWithState> _result = new ArrayList<PackageFileWithState>(cursor.getCount());
            while (cursor.moveToNext()) {
                final PackageFileWithState _item;
                final String _tmpBundleId;
                _tmpBundleId = cursor.getString(_cursorIndexOfBundleId);
                final String _tmpPath;
                _tmpPath = cursor.getString(_cursorIndexOfPath);
                final long _tmpSize;
                _tmpSize = cursor.getLong(_cursorIndexOfSize);
                final FileState _tmpState;
                final String _tmp;
                _tmp = cursor.getString(_cursorIndexOfState);
                _tmpState = fileStateConverter.fromDatabaseString(_tmp);
                final int _tmpPriority;
                _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                final boolean _tmpMetadataFile;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfMetadataFile);
                _tmpMetadataFile = _tmp_1 != 0;
                final String _tmpChecksum;
                if (cursor.isNull(_cursorIndexOfChecksum)) {
                    _tmpChecksum = null;
                } else {
                    _tmpChecksum = cursor.getString(_cursorIndexOfChecksum);
                }
                final ChecksumType _tmpChecksumType;
                final String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfChecksumType);
                _tmpChecksumType = checksumTypeConverter.fromDatabaseString(_tmp_2);
                _item = new PackageFileWithState(_tmpBundleId, _tmpPath, _tmpSize, _tmpPriority, _tmpChecksum, _tmpChecksumType, _tmpState, _tmpMetadataFile);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    // Runs the inherited implementation inside a single transaction.
    @Override
    public void save(PackageFile downloadEntry) {
        // The transaction is opened around super.save so that whatever it writes through this
        // database commits or rolls back as one unit. If super.save throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back. Unlike the other
        // writers here, this method calls no assertNotSuspendingTransaction.
        this.database.beginTransaction();
        try {
            super.save(downloadEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateState(String bundleId, String path, FileState state) {
        this.database.assertNotSuspendingTransaction();
        // Acquires the shared compiled statement; the outer finally gives it back.
        final SupportSQLiteStatement _stmt = updateStateStatement.acquire();
        int _argIndex = 1;
        // The bind positions follow the query text: the new state comes first, then the bundleId
        // and path key.
        _stmt.bindString(_argIndex, fileStateConverter.toDatabaseString(state));
        _argIndex = 2;
        _stmt.bindString(_argIndex, bundleId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, path);
        try {
            this.database.beginTransaction();
            try {
                // The changed-row count is not used, so a key that matches no row changes nothing
                // and raises no error.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The release sits in the outer finally so that the statement is returned even when
            // execution or the transaction throws.
            updateStateStatement.release(_stmt);
        }
    }

    @Override
    public long insert(PackageFile downloadEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result;
            // Returns the new row id, or -1 when OR IGNORE skipped the row because of a constraint
            // conflict; callers can use -1 to tell that the row already existed.
            _result = insertOrIgnoreAdapter.insertAndReturnId(downloadEntry);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(PackageFile downloadEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle's affected-row count is not used, so an entity with no matching row changes
            // nothing; a constraint violation aborts and throws, and endTransaction then rolls
            // back.
            updateAdapter.handle(downloadEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
