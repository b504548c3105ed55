/*
 * Implements a Room DAO over the package_bundles table, with one blocking insert that skips
 * conflicting rows and two suspending lookups, one by id and one by packageId plus packageVersion.
 * The entity's contentId and contentVersion are written to the packageId and packageVersion
 * columns. Both lookups bind their parameters into a pooled RoomSQLiteQuery, run the query through
 * CoroutinesRoom.execute and map rows through the shared readBundles. The cursor and the pooled
 * statement are released after each query.
 */
package app.content.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.content.manager.database.PackageBundleDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PackageBundleDaoImpl extends PackageBundleDao {
    private final RoomDatabase database;

    /**
     * Built once per DAO instance and reused for every insert; its INSERT OR IGNORE skips a row
     * that would break a uniqueness constraint instead of replacing the stored one.
     */
    private final EntityInsertionAdapter<PackageBundle> insertOrIgnoreAdapter;

    public PackageBundleDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<PackageBundle>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `package_bundles` (`id`,`path`,`size`,`packageId`,`packageVersion`,`url`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PackageBundle entity) {
                // Placeholders are 1-based and follow the column list of the query: id, path,
                // size, packageId, packageVersion, url.
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getPath());
                statement.bindLong(3, entity.getSize());
                statement.bindString(4, entity.getContentId());
                statement.bindLong(5, entity.getContentVersion());
                // url is the only column bound here that may be null; bindString rejects null, so
                // a missing url is written as SQL NULL through bindNull.
                if (entity.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getUrl());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(PackageBundle packageBundle) {
        // Blocking call that must not run inside a suspending transaction; it opens its own
        // transaction, which commits only once setTransactionSuccessful is reached.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Yields the new row id, or -1 when INSERT OR IGNORE skipped the row.
            final long _result = insertOrIgnoreAdapter.insertAndReturnId(packageBundle);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // If the insert threw before setTransactionSuccessful, ending the transaction rolls it
            // back.
            database.endTransaction();
        }
    }

    @Override
    public Object getPackageBundle(final String id, Continuation<? super PackageBundle> $completion) {
        final String _sql = "SELECT * FROM package_bundles WHERE id = ?";
        // The statement is taken from the pool here, before execution, and is returned to the pool
        // in the callable's finally block once the cursor is closed.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        statement.bindString(1, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs the query without a transaction; execute runs the Callable away from
        // the caller and resumes the continuation with its result, and the cancellation signal
        // lets cancelling the coroutine interrupt the query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PackageBundle>() {
            @Override
            public PackageBundle call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final List<PackageBundle> _result = readBundles(cursor);
                    // The query has no LIMIT, so every match is mapped; only the first row is
                    // returned, and an empty result gives null.
                    return _result.isEmpty() ? null : _result.get(0);
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getPackageBundles(final String packageId, final int version,
            Continuation<? super List<PackageBundle>> $completion) {
        final String _sql = "SELECT * FROM package_bundles WHERE packageId = ? AND packageVersion = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 2);
        statement.bindString(1, packageId);
        // The version is bound as a long, the integer type of SQLite parameters, and readBundles
        // reads it back with getInt.
        statement.bindLong(2, version);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PackageBundle>>() {
            @Override
            public List<PackageBundle> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // When no row matches, this returns an empty list, not null.
                    return readBundles(cursor);
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Column indexes are looked up by name once per cursor, so the column order of SELECT * does
     * not matter; a missing column throws.
     */
    private static List<PackageBundle> readBundles(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
        final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(cursor, "packageId");
        final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(cursor, "packageVersion");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        // The list is presized to the row count; the loop begins with moveToNext because a fresh
        // cursor sits before its first row.
        final List<PackageBundle> _result = new ArrayList<PackageBundle>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String _tmpUrl;
            if (cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
            } else {
                _tmpUrl = cursor.getString(_cursorIndexOfUrl);
            }
            // Constructor arguments follow the order id, path, size, packageId, packageVersion,
            // url, matching the columns bound on insert.
            _result.add(new PackageBundle(cursor.getString(_cursorIndexOfId), cursor.getString(_cursorIndexOfPath),
                    cursor.getLong(_cursorIndexOfSize), cursor.getString(_cursorIndexOfPackageId),
                    cursor.getInt(_cursorIndexOfPackageVersion), _tmpUrl));
        }
        return _result;
    }
}
