/*
 * Reads and writes the storages table, where each row holds an id, a path and a type, and turns
 * StorageType into its stored name and back through a StorageTypeMapper. Reads run through
 * CoroutinesRoom.execute and resume a Continuation: they return either every row or the first row
 * with a given id. Writes run inside a transaction that commits only if the statement completes.
 * insert skips rows that conflict, update rewrites the row with the same id, and save wraps the
 * inherited implementation in a transaction.
 */
package app.content.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.content.manager.database.StorageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The superclass has the same simple name as this class, so it is written fully qualified.
 */
public final class StorageDao extends com.raltalor.purple.android.content.manager.database.StorageDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Storage> insertOrAbortAdapter;

    private final EntityInsertionAdapter<Storage> insertOrReplaceAdapter;

    private final EntityInsertionAdapter<Storage> insertOrIgnoreAdapter;

    private final EntityDeletionOrUpdateAdapter<Storage> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Storage> updateAdapter;

    /**
     * Maps StorageType to the text in the type column and back; both the writers and the readers
     * use it, so a name written by toName must be accepted by fromName.
     */
    private final StorageTypeMapper storageTypeConverter = new StorageTypeMapper();

    public StorageDao(RoomDatabase database) {
        this.database = database;
        this.insertOrAbortAdapter = new EntityInsertionAdapter<Storage>(database) {
            @Override
            protected String createQuery() {
                // Parameter positions 1 to 3 follow this column list.
                return "INSERT OR ABORT INTO `storages` (`id`,`path`,`type`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Storage entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getPath());
                statement.bindString(3, storageTypeConverter.toName(entity.getType()));
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<Storage>(database) {
            @Override
            protected String createQuery() {
                // On a conflict, SQLite removes the existing row that clashes and then inserts the
                // new one.
                return "INSERT OR REPLACE INTO `storages` (`id`,`path`,`type`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Storage entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getPath());
                statement.bindString(3, storageTypeConverter.toName(entity.getType()));
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<Storage>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `storages` (`id`,`path`,`type`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Storage entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getPath());
                statement.bindString(3, storageTypeConverter.toName(entity.getType()));
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Storage>(database) {
            @Override
            protected String createQuery() {
                // A storage is identified by id alone.
                return "DELETE FROM `storages` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Storage entity) {
                statement.bindString(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Storage>(database) {
            @Override
            protected String createQuery() {
                // Parameter 4 binds the entity's own id, so the row with that id keeps its id and
                // gets the new path and type.
                return "UPDATE OR ABORT `storages` SET `id` = ?,`path` = ?,`type` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Storage entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getPath());
                statement.bindString(3, storageTypeConverter.toName(entity.getType()));
                statement.bindString(4, entity.getId());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // Returns no converter classes, because the mapper used here is a plain field.
        return Collections.emptyList();
    }

    @Override
    public Object loadAll(
            Continuation<? super List<Storage>> $completion) {
        // The explicit, aliased column list fixes the order as id, path, type, which is why the
        // loop below reads the fixed indices 0, 1 and 2 without looking them up by name.
        final String _sql = "SELECT `storages`.`id` AS `id`, `storages`.`path` AS `path`, `storages`.`type` AS `type` FROM storages";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets cancellation of the calling coroutine reach the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Returns either the finished list or a suspension marker, in line with the Continuation
        // convention.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Storage>>() {
            @Override
            public List<Storage> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // An empty table gives an empty list, never null.
                    final List<Storage> _result = new ArrayList<Storage>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Storage _item;
                        final String _tmpId;
                        _tmpId = cursor.getString(0);
                        final String _tmpPath;
                        _tmpPath = cursor.getString(1);
                        final StorageType _tmpType;
                        final String _tmp;
                        _tmp = cursor.getString(2);
                        _tmpType = storageTypeConverter.fromName(_tmp);
                        _item = new Storage(_tmpId, _tmpPath, _tmpType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The statement is released inside the Callable, once reading is done, because
                    // the query runs after loadAll returns.
                    cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object loadById(String id,
            Continuation<? super Storage> $completion) {
        // Uses SELECT *, so the column indices below are looked up by name.
        final String _sql = "SELECT * FROM storages WHERE id = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        statement.bindString(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Storage>() {
            @Override
            public Storage call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final Storage _result;
                    // Only the first row is read; when no row has this id, the caller receives
                    // null.
                    if (cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = cursor.getString(_cursorIndexOfId);
                        final String _tmpPath;
                        _tmpPath = cursor.getString(_cursorIndexOfPath);
                        final StorageType _tmpType;
                        final String _tmp;
                        _tmp = cursor.getString(_cursorIndexOfType);
                        _tmpType = storageTypeConverter.fromName(_tmp);
                        _result = new Storage(_tmpId, _tmpPath, _tmpType);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    // Runs the inherited implementation inside a single transaction.
    @Override
    public void save(Storage storage) {
        // Any exception from super.save skips setTransactionSuccessful, so endTransaction rolls
        // back everything written inside the transaction.
        this.database.beginTransaction();
        try {
            super.save(storage);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(Storage storage) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result;
            // Returns the new row id, or -1 when a row that conflicts, for example one with the
            // same id, already exists and the insert is ignored.
            _result = insertOrIgnoreAdapter.insertAndReturnId(storage);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Storage storage) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Matches on id; when no row has that id nothing changes and no error is raised, and a
            // constraint violation aborts and rolls back.
            updateAdapter.handle(storage);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
