/*
 * Stores and reads ContentPackage rows in the SQLite table packages through Room, turning each
 * row's six columns into a ContentPackage and back. Writes go through two kinds of helpers built
 * once in the constructor: entity adapters that bind a whole ContentPackage and match rows by id
 * alone, and shared prepared statements that change single columns of the row matching both an id
 * and a version. The install state and failure cause are stored as strings, converted by the two
 * converter fields on every write, filter and read, so stored text and in-memory values stay in
 * step. Methods taking a Continuation suspend and hand their work to CoroutinesRoom, while the
 * others run on the caller's thread after Room's suspending-transaction check. Every write runs
 * inside an explicit transaction that commits only when the statement finishes without throwing,
 * so a failing write leaves the table unchanged.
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

import com.raltalor.purple.android.content.PackageInstallState;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause;
import com.raltalor.purple.android.content.manager.database.PackageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract PackageDao operations over one RoomDatabase; the adapters, shared
 * statements and converters are per-instance fields tied to the database passed to the
 * constructor.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class PackageDaoImpl extends PackageDao {
    // Every query, transaction and statement in the class runs against this one database; all
    // adapters and shared statements are bound to it at construction.
    private final RoomDatabase database;

    // Binds a full ContentPackage into the OR ABORT insert used by insert; a conflicting row makes
    // the insert throw, and the enclosing transaction then rolls back.
    private final EntityInsertionAdapter<ContentPackage> insertAdapter;

    private final EntityInsertionAdapter<ContentPackage> insertOrReplaceAdapter;

    // Backs insertIfAbsent: a row that conflicts with an existing one is skipped without an
    // exception, and the returned id tells the caller whether anything was written.
    private final EntityInsertionAdapter<ContentPackage> insertOrIgnoreAdapter;

    private final EntityDeletionOrUpdateAdapter<ContentPackage> deleteAdapter;

    // Rewrites every column of the row whose id equals the entity's id; the version is written as
    // a new value, not used to pick the row.
    private final EntityDeletionOrUpdateAdapter<ContentPackage> updateAdapter;

    // Turns PackageInstallState into the string held in the state column and back; the same
    // instance serves writes, column filters and reads, so a value compared in SQL uses the same
    // text as the value that was stored.
    private final PackageInstallStateMapper installStateConverter = new PackageInstallStateMapper();

    // Maps DownloadFailureCause to and from the failureCause column; toDatabaseString may yield
    // null, which every write here binds as SQL NULL.
    private final FailureCauseConverter failureCauseConverter = new FailureCauseConverter();

    // Each shared statement compiles its SQL once and is handed out through acquire and must come
    // back through release; all four pick the row by id and version together.
    private final SharedSQLiteStatement deleteByIdAndVersionStatement;

    // Used by updateStorageId; parameter order is storageId, id, version.
    private final SharedSQLiteStatement updateStorageIdStatement;

    // Used by updateStateAndFailureCause; parameter order is state, failureCause, id, version.
    private final SharedSQLiteStatement updateStateStatement;

    // Used by clearFailureCause; parameter order is id, version.
    private final SharedSQLiteStatement clearFailureCauseStatement;

    // Only creates helper objects; the SQL from each createQuery is compiled when that helper is
    // first acquired, so constructing the DAO does no database work.
    public PackageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ContentPackage>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict, such as an existing key, throw out of
                // insert; the bind calls below must follow this column order: id, version,
                // displayName, storageId, state, failureCause.
                return "INSERT OR ABORT INTO `packages` (`id`,`version`,`displayName`,`storageId`,`state`,`failureCause`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContentPackage entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getVersion());
                // displayName is the only entity field that may be null and is bound as it stands;
                // a null must go through bindNull because bindString rejects null.
                if (entity.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDisplayName());
                }
                statement.bindString(4, entity.getStorageId());
                // The state is stored as the converter's name string, the same form
                // getByStorageIdAndState filters on.
                statement.bindString(5, installStateConverter.toName(entity.getState()));
                // A failure cause that the converter maps to null is stored as NULL; readers turn
                // NULL back into a null string before calling fromDatabaseString.
                String _tmp = failureCauseConverter.toDatabaseString(entity.getFailureCause());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<ContentPackage>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `packages` (`id`,`version`,`displayName`,`storageId`,`state`,`failureCause`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContentPackage entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getVersion());
                if (entity.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDisplayName());
                }
                statement.bindString(4, entity.getStorageId());
                statement.bindString(5, installStateConverter.toName(entity.getState()));
                String _tmp = failureCauseConverter.toDatabaseString(entity.getFailureCause());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<ContentPackage>(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE leaves an existing conflicting row untouched and inserts nothing; the
                // binding below matches the plain insert column for column.
                return "INSERT OR IGNORE INTO `packages` (`id`,`version`,`displayName`,`storageId`,`state`,`failureCause`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContentPackage entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getVersion());
                if (entity.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDisplayName());
                }
                statement.bindString(4, entity.getStorageId());
                statement.bindString(5, installStateConverter.toName(entity.getState()));
                String _tmp = failureCauseConverter.toDatabaseString(entity.getFailureCause());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ContentPackage>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `packages` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContentPackage entity) {
                statement.bindString(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContentPackage>(database) {
            @Override
            protected String createQuery() {
                // Parameter 7 repeats the id for the WHERE clause, so an entity whose id has no
                // row updates nothing and raises no error, while OR ABORT makes a constraint
                // conflict throw.
                return "UPDATE OR ABORT `packages` SET `id` = ?,`version` = ?,`displayName` = ?,`storageId` = ?,`state` = ?,`failureCause` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ContentPackage entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getVersion());
                if (entity.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDisplayName());
                }
                statement.bindString(4, entity.getStorageId());
                statement.bindString(5, installStateConverter.toName(entity.getState()));
                String _tmp = failureCauseConverter.toDatabaseString(entity.getFailureCause());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // Because the same getId value fills parameters 1 and 7, this statement can never
                // move a row to a different id.
                statement.bindString(7, entity.getId());
            }
        };
        this.deleteByIdAndVersionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes only the row with this exact id and version; rows with the same id and
                // another version stay.
                final String query = "DELETE FROM packages WHERE id = ? AND version = ?";
                return query;
            }
        };
        this.updateStorageIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Points one id/version row at a new storageId and leaves all other columns as
                // they were.
                final String query = "UPDATE packages SET storageId = ? WHERE id = ? AND version = ?";
                return query;
            }
        };
        this.updateStateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // State and failure cause are written together, so any state change also replaces
                // the old cause, with NULL when the new cause converts to null.
                final String query = "UPDATE packages SET state = ?, failureCause = ? WHERE id = ? AND version = ?";
                return query;
            }
        };
        this.clearFailureCauseStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Clears the cause in SQL directly, without the converter, and leaves the state
                // column unchanged.
                final String query = "UPDATE packages SET failureCause = NULL WHERE id = ? AND version = ?";
                return query;
            }
        };
    }

    // Reports no converter classes that must be supplied from outside; both converters this DAO
    // uses are created in its own fields.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // Suspends while CoroutinesRoom runs the callable with its transaction flag set to true; the
    // begin, commit and end inside keep the insert atomic, and if insertAdapter throws,
    // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches
    // the suspended caller.
    @Override
    public Object insert(final ContentPackage contentPackage,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(contentPackage);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }, $completion);
    }

    // Blocking insert that returns the new row id, or -1 when SQLite ignored the row because of a
    // conflict; for example, inserting the same package twice yields a positive id and then -1.
    @Override
    public long insertIfAbsent(final ContentPackage contentPackage) {
        // Room check that throws if this blocking call is made from a coroutine context tied to a
        // suspending transaction on another thread, which would otherwise wait on that
        // transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long result = insertOrIgnoreAdapter.insertAndReturnId(contentPackage);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    // Blocking full-row update keyed on id; the changed-row count from handle is dropped, so the
    // caller gets no signal when no row had this id.
    @Override
    public void update(final ContentPackage contentPackage) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A throw here skips setTransactionSuccessful, so endTransaction rolls the update
            // back.
            updateAdapter.handle(contentPackage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Suspending; the callable runs through CoroutinesRoom with the transaction flag set, and a
    // missing id/version row is a silent no-op.
    @Override
    public Object clearFailureCause(final String id, final int version,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // acquire lends the shared compiled statement; release in the finally below must
                // run even if the update throws, otherwise the statement stays marked in use and
                // each later call compiles a fresh one.
                SupportSQLiteStatement statement = clearFailureCauseStatement.acquire();
                statement.bindString(1, id);
                statement.bindLong(2, version);
                try {
                    // The transaction sits inside the try that releases the statement, so the
                    // statement is returned after the commit or rollback, not before.
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    clearFailureCauseStatement.release(statement);
                }
                return Unit.INSTANCE;
            }
        }, $completion);
    }

    // Reads every row, in whatever order SQLite returns them since there is no ORDER BY, into a
    // new list; an empty table gives an empty list, never null.
    @Override
    public Object getAll(Continuation<? super List<ContentPackage>> $completion) {
        // The columns are listed by name in a fixed order, which is what makes the constant
        // indices below valid; changing the order or adding a column here means updating those
        // constants.
        final String _sql = "SELECT `packages`.`id` AS `id`, `packages`.`version` AS `version`, `packages`.`displayName` AS `displayName`, `packages`.`storageId` AS `storageId`, `packages`.`state` AS `state`, `packages`.`failureCause` AS `failureCause` FROM packages";
        // Takes a pooled query object sized for zero arguments; it goes back to the pool in the
        // finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContentPackage>>() {
            @Override
            public List<ContentPackage> call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfVersion = 1;
                    final int _cursorIndexOfDisplayName = 2;
                    final int _cursorIndexOfStorageId = 3;
                    final int _cursorIndexOfState = 4;
                    final int _cursorIndexOfFailureCause = 5;
                    // The capacity is the row count, so the list does not grow while it is filled.
                    final List<ContentPackage> _result = new ArrayList<ContentPackage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        _item = _cursor.getString(_cursorIndexOfId);
                        final int _item_1;
                        _item_1 = _cursor.getInt(_cursorIndexOfVersion);
                        final String _item_2;
                        // A NULL displayName reads back as null, matching the bindNull used on
                        // write.
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _item_2 = null;
                        } else {
                            _item_2 = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _item_3;
                        _item_3 = _cursor.getString(_cursorIndexOfStorageId);
                        final PackageInstallState _item_4;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfState);
                        // The state text goes back through fromName, the inverse of the toName
                        // used when writing.
                        _item_4 = installStateConverter.fromName(_tmp);
                        final DownloadFailureCause _item_5;
                        final String _tmp_1;
                        // A NULL failure cause is passed to fromDatabaseString as null, so the
                        // converter decides what a missing cause becomes.
                        if (_cursor.isNull(_cursorIndexOfFailureCause)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                        }
                        _item_5 = failureCauseConverter.fromDatabaseString(_tmp_1);
                        _result.add(new ContentPackage(_item, _item_1, _item_2, _item_3, _item_4, _item_5));
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query happen in finally, so an
                    // exception from a converter partway through the loop still frees both.
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    // Lists the id of every row; only one column is selected, so index 0 is always the id, and an
    // empty table gives an empty list.
    @Override
    public Object getAllIds(Continuation<? super List<String>> $completion) {
        final String _sql = "SELECT id FROM packages";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    // Returns the package whose id equals the argument, or null when no row matches; only
    // moveToFirst is used, so later rows are never read.
    @Override
    public Object getById(final String id, Continuation<? super ContentPackage> $completion) {
        final String _sql = "SELECT * FROM packages WHERE id = ?";
        // The id is bound to the pooled query before the work is scheduled; the callable releases
        // the query when it finishes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        query.bindString(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContentPackage>() {
            @Override
            public ContentPackage call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    // SELECT * leaves column order to the table, so each index is looked up by
                    // name; a missing column throws IllegalArgumentException before any row is
                    // read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
                    final ContentPackage _result;
                    // An empty cursor makes the result null instead of throwing, so callers must
                    // handle a missing package.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpStorageId;
                        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
                        final PackageInstallState _tmpState;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfState);
                        _tmpState = installStateConverter.fromName(_tmp);
                        final DownloadFailureCause _tmpFailureCause;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFailureCause)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                        }
                        _tmpFailureCause = failureCauseConverter.fromDatabaseString(_tmp_1);
                        _result = new ContentPackage(_tmpId, _tmpVersion, _tmpDisplayName, _tmpStorageId, _tmpState, _tmpFailureCause);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    // Same as getById but the row must also match the version; with rows (a, 1) and (a, 2), asking
    // for ("a", 2) returns the second row and ("a", 3) returns null.
    @Override
    public Object getByIdAndVersion(final String id, final int version,
            Continuation<? super ContentPackage> $completion) {
        final String _sql = "SELECT * FROM packages WHERE id = ? AND version = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        query.bindString(_argIndex, id);
        _argIndex = 2;
        // The int version is widened to long for binding, matching how the adapters bind it.
        query.bindLong(_argIndex, version);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContentPackage>() {
            @Override
            public ContentPackage call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
                    final ContentPackage _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpStorageId;
                        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
                        final PackageInstallState _tmpState;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfState);
                        _tmpState = installStateConverter.fromName(_tmp);
                        final DownloadFailureCause _tmpFailureCause;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFailureCause)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                        }
                        _tmpFailureCause = failureCauseConverter.fromDatabaseString(_tmp_1);
                        _result = new ContentPackage(_tmpId, _tmpVersion, _tmpDisplayName, _tmpStorageId, _tmpState, _tmpFailureCause);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    // Returns the first package whose id ends with the given value.
    @Override
    public Object getByIdLike(final String storyUid, Continuation<? super ContentPackage> $completion) {
        // The pattern is '%' followed by the argument, so "x7" matches ids "x7" and "pkg-x7"; a %
        // or _ inside the argument also acts as a wildcard, SQLite's LIKE ignores ASCII case by
        // default, and with LIMIT 1 and no ORDER BY the row returned among several matches is
        // whichever SQLite reads first.
        final String _sql = "SELECT * FROM packages WHERE id LIKE '%' || ? LIMIT 1";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        query.bindString(_argIndex, storyUid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ContentPackage>() {
            @Override
            public ContentPackage call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
                    final ContentPackage _result;
                    // No match gives null, just as in getById.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpStorageId;
                        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
                        final PackageInstallState _tmpState;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfState);
                        _tmpState = installStateConverter.fromName(_tmp);
                        final DownloadFailureCause _tmpFailureCause;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFailureCause)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                        }
                        _tmpFailureCause = failureCauseConverter.fromDatabaseString(_tmp_1);
                        _result = new ContentPackage(_tmpId, _tmpVersion, _tmpDisplayName, _tmpStorageId, _tmpState, _tmpFailureCause);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    // Blocking lookup on the caller's thread that returns every package stored under one
    // storageId, or an empty list when there is none.
    @Override
    public List<ContentPackage> getByStorageId(final String storageId) {
        final String _sql = "SELECT * FROM packages WHERE storageId = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        query.bindString(_argIndex, storageId);
        // Binding happens first; the suspending-transaction check runs just before the query
        // touches the database.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
            final List<ContentPackage> _result = new ArrayList<ContentPackage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContentPackage _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final String _tmpStorageId;
                _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
                final PackageInstallState _tmpState;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfState);
                _tmpState = installStateConverter.fromName(_tmp);
                final DownloadFailureCause _tmpFailureCause;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFailureCause)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                }
                _tmpFailureCause = failureCauseConverter.fromDatabaseString(_tmp_1);
                _item = new ContentPackage(_tmpId, _tmpVersion, _tmpDisplayName, _tmpStorageId, _tmpState, _tmpFailureCause);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when building a
            // ContentPackage throws.
            _cursor.close();
            query.release();
        }
    }

    // Suspending lookup of the packages under one storageId that are in one install state, or an
    // empty list when none match.
    @Override
    public Object getByStorageIdAndState(final String storageId, final PackageInstallState state,
            Continuation<? super List<ContentPackage>> $completion) {
        final String _sql = "SELECT * FROM packages WHERE storageId = ? AND state = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        query.bindString(_argIndex, storageId);
        _argIndex = 2;
        // The state filter is converted with toName, so it compares equal only to the exact
        // strings the adapters wrote into the state column.
        query.bindString(_argIndex, installStateConverter.toName(state));
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContentPackage>>() {
            @Override
            public List<ContentPackage> call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
                    final List<ContentPackage> _result = new ArrayList<ContentPackage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ContentPackage _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpStorageId;
                        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
                        final PackageInstallState _tmpState;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfState);
                        _tmpState = installStateConverter.fromName(_tmp);
                        final DownloadFailureCause _tmpFailureCause;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFailureCause)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                        }
                        _tmpFailureCause = failureCauseConverter.fromDatabaseString(_tmp_1);
                        _item = new ContentPackage(_tmpId, _tmpVersion, _tmpDisplayName, _tmpStorageId, _tmpState, _tmpFailureCause);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    // Reads only the failureCause column of one id/version row; a missing row returns null without
    // calling the converter, while a stored NULL is passed to fromDatabaseString as null.
    @Override
    protected Object getFailureCause(final String id, final int version,
            Continuation<? super DownloadFailureCause> $completion) {
        final String _sql = "SELECT failureCause FROM packages WHERE id = ? AND version = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        query.bindString(_argIndex, id);
        _argIndex = 2;
        query.bindLong(_argIndex, version);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DownloadFailureCause>() {
            @Override
            public DownloadFailureCause call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final DownloadFailureCause _result;
                    // With one column selected, index 0 is failureCause.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        _result = failureCauseConverter.fromDatabaseString(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    // Reads only the state column of one id/version row; a missing row returns null without
    // calling fromName, and a NULL column value reaches fromName as null.
    @Override
    protected Object findInstallState(final String id, final int version,
            Continuation<? super PackageInstallState> $completion) {
        final String _sql = "SELECT state FROM packages WHERE id = ? AND version = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        query.bindString(_argIndex, id);
        _argIndex = 2;
        query.bindLong(_argIndex, version);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PackageInstallState>() {
            @Override
            public PackageInstallState call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final PackageInstallState _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        _result = installStateConverter.fromName(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    // Blocking delete that returns how many rows were removed, which is 0 when no row has this id
    // and version.
    @Override
    public int deleteByIdAndVersion(final String id, final int version) {
        database.assertNotSuspendingTransaction();
        // Arguments are bound to the shared statement before the transaction starts; release in
        // the outer finally returns it for the next caller.
        SupportSQLiteStatement statement = deleteByIdAndVersionStatement.acquire();
        int _argIndex = 1;
        statement.bindString(_argIndex, id);
        _argIndex = 2;
        statement.bindLong(_argIndex, version);
        try {
            database.beginTransaction();
            try {
                // The count is read inside the transaction and returned only after
                // setTransactionSuccessful, so a thrown exception yields no count and a rollback.
                final int _result = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByIdAndVersionStatement.release(statement);
        }
    }

    // Suspending update of one id/version row's state and cause, run through CoroutinesRoom with
    // the transaction flag set; a missing row is a silent no-op.
    @Override
    public Object updateStateAndFailureCause(final String id, final int version,
            final PackageInstallState installState, final DownloadFailureCause failureCause,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = updateStateStatement.acquire();
                int _argIndex = 1;
                // Parameters follow the SQL's order: SET values first (state, then cause), then
                // WHERE values (id, then version).
                statement.bindString(_argIndex, installStateConverter.toName(installState));
                _argIndex = 2;
                final String _tmp;
                _tmp = failureCauseConverter.toDatabaseString(failureCause);
                // When the cause converts to null, parameter 2 is NULL, so the update also wipes
                // any earlier cause; for example, a move to a new state with no cause leaves
                // failureCause empty.
                if (_tmp == null) {
                    statement.bindNull(_argIndex);
                } else {
                    statement.bindString(_argIndex, _tmp);
                }
                _argIndex = 3;
                statement.bindString(_argIndex, id);
                _argIndex = 4;
                statement.bindLong(_argIndex, version);
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Runs even when the update or commit throws, so the shared statement is never
                    // left marked in use.
                    updateStateStatement.release(statement);
                }
                return Unit.INSTANCE;
            }
        }, $completion);
    }

    // Blocking move of one id/version row to a new storageId; the changed-row count is discarded,
    // so an unknown id/version changes nothing and raises no error.
    @Override
    public void updateStorageId(final String id, final int version, final String storageId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateStorageIdStatement.acquire();
        int _argIndex = 1;
        // storageId comes first because the SET value precedes the WHERE values in the SQL.
        statement.bindString(_argIndex, storageId);
        _argIndex = 2;
        statement.bindString(_argIndex, id);
        _argIndex = 3;
        statement.bindLong(_argIndex, version);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateStorageIdStatement.release(statement);
        }
    }
}
