/*
 * Stores and reads download records for content packages in the package_downloads table, where
 * almost every statement finds a row by packageId together with packageVersion. The constructor
 * compiles all write statements once, and each write method then acquires one shared statement,
 * binds its arguments, runs it inside a database transaction and releases it again. Reads build a
 * pooled RoomSQLiteQuery for each call and map cursor rows into PackageDownload or DownloadRecord
 * objects. Blocking methods run on the caller's thread, while the Continuation-taking methods hand
 * a Callable to CoroutinesRoom, which runs it and resumes the caller with the result.
 */
package app.content.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause;
import com.raltalor.purple.android.content.manager.database.PackageDownloadDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-style DAO whose write paths share compiled statements, so concurrent callers are served one
 * at a time per statement through acquire and release.
 */
@SuppressWarnings("unchecked")
public final class PackageDownloadDaoImpl extends PackageDownloadDao {
  /**
   * The single database instance that opens and closes every transaction and runs every query in
   * this class.
   */
  private final RoomDatabase database;

  /**
   * Fails the statement when a row with a conflicting key already exists; binds the same nine
   * columns as the other two insert adapters.
   */
  private final EntityInsertionAdapter<PackageDownload> insertOrAbortStatement;

  /**
   * On a key conflict SQLite deletes the existing row and inserts this one, so every column is
   * replaced.
   */
  private final EntityInsertionAdapter<PackageDownload> insertOrReplaceStatement;

  /**
   * On a key conflict the row is skipped without error; insert uses this adapter, so an existing
   * download is kept as it is.
   */
  private final EntityInsertionAdapter<PackageDownload> insertOrIgnoreStatement;

  private final EntityDeletionOrUpdateAdapter<PackageDownload> deleteStatement;

  private final EntityDeletionOrUpdateAdapter<PackageDownload> updateStatement;

  /**
   * Each SharedSQLiteStatement field below compiles its SQL once, and acquire hands it to one
   * caller at a time until release.
   */
  private final SharedSQLiteStatement updateStateStatement;

  private final SharedSQLiteStatement updateStateIfStateStatement;

  private final SharedSQLiteStatement updatePausedStatement;

  private final SharedSQLiteStatement clearPausedStatement;

  private final SharedSQLiteStatement markFailedStatement;

  private final SharedSQLiteStatement deleteByKeyStatement;

  private final SharedSQLiteStatement updateProgressStatement;

  private final SharedSQLiteStatement updateUpdatedAtStatement;

  private final SharedSQLiteStatement updateGroupKeyStatement;

  /**
   * Turns DownloadState values into their stored strings and back; used by every bind and read of
   * the state column except the SQL literals in markFailed and requeue.
   */
  private final DownloadStateConverter __downloadStateConverter = new DownloadStateConverter();

  /**
   * Turns failure causes into stored strings and back; its output can be null, which is written as
   * SQL NULL.
   */
  private final FailureCauseConverter __failureCauseConverter = new FailureCauseConverter();

  /**
   * Moves all rows that are mid-download back to the queued state, with no key filter.
   */
  private final SharedSQLiteStatement requeueStatement;

  /**
   * Only builds the statement objects; no SQL is compiled here until a statement is first acquired
   * or inserted.
   */
  public PackageDownloadDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertOrAbortStatement = new EntityInsertionAdapter<PackageDownload>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order (packageId first, groupKey ninth) must match the bind indices
        // below, or values land in the wrong columns.
        return "INSERT OR ABORT INTO `package_downloads` (`packageId`,`packageVersion`,`updatedAt`,`state`,`failureCause`,`paused`,`retryCount`,`progress`,`groupKey`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PackageDownload entity) {
        statement.bindString(1, entity.getPackageId());
        statement.bindLong(2, entity.getPackageVersion());
        statement.bindLong(3, entity.getUpdatedAt());
        // State is bound with bindString directly, so its converted string is expected to be
        // non-null.
        statement.bindString(4, __downloadStateConverter.toDatabaseString(entity.getState()));
        // A null converted cause is bound with bindNull, because bindString does not accept null.
        final String _tmp = __failureCauseConverter.toDatabaseString(entity.getFailureCause());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        // The boolean is stored as 1 or 0; the read paths treat any nonzero value as true.
        final int _tmp_1 = entity.isPaused() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getProgress());
        // groupKey is optional and is stored as NULL when absent.
        if (entity.getGroupKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGroupKey());
        }
      }
    };
    this.insertOrReplaceStatement = new EntityInsertionAdapter<PackageDownload>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same binding as the abort adapter; only the conflict policy differs.
        return "INSERT OR REPLACE INTO `package_downloads` (`packageId`,`packageVersion`,`updatedAt`,`state`,`failureCause`,`paused`,`retryCount`,`progress`,`groupKey`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PackageDownload entity) {
        statement.bindString(1, entity.getPackageId());
        statement.bindLong(2, entity.getPackageVersion());
        statement.bindLong(3, entity.getUpdatedAt());
        statement.bindString(4, __downloadStateConverter.toDatabaseString(entity.getState()));
        final String _tmp = __failureCauseConverter.toDatabaseString(entity.getFailureCause());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final int _tmp_1 = entity.isPaused() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getProgress());
        if (entity.getGroupKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGroupKey());
        }
      }
    };
    this.insertOrIgnoreStatement = new EntityInsertionAdapter<PackageDownload>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same binding again; a conflicting row is left unchanged and nothing is written.
        return "INSERT OR IGNORE INTO `package_downloads` (`packageId`,`packageVersion`,`updatedAt`,`state`,`failureCause`,`paused`,`retryCount`,`progress`,`groupKey`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PackageDownload entity) {
        statement.bindString(1, entity.getPackageId());
        statement.bindLong(2, entity.getPackageVersion());
        statement.bindLong(3, entity.getUpdatedAt());
        statement.bindString(4, __downloadStateConverter.toDatabaseString(entity.getState()));
        final String _tmp = __failureCauseConverter.toDatabaseString(entity.getFailureCause());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final int _tmp_1 = entity.isPaused() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getProgress());
        if (entity.getGroupKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGroupKey());
        }
      }
    };
    this.deleteStatement = new EntityDeletionOrUpdateAdapter<PackageDownload>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches only on the composite key, so the entity's other fields have no effect on which
        // row is deleted.
        return "DELETE FROM `package_downloads` WHERE `packageId` = ? AND `packageVersion` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PackageDownload entity) {
        statement.bindString(1, entity.getPackageId());
        statement.bindLong(2, entity.getPackageVersion());
      }
    };
    this.updateStatement = new EntityDeletionOrUpdateAdapter<PackageDownload>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameters 1 to 9 set the columns and 10 to 11 locate the row; a conflict caused by the
        // new values aborts the statement.
        return "UPDATE OR ABORT `package_downloads` SET `packageId` = ?,`packageVersion` = ?,`updatedAt` = ?,`state` = ?,`failureCause` = ?,`paused` = ?,`retryCount` = ?,`progress` = ?,`groupKey` = ? WHERE `packageId` = ? AND `packageVersion` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PackageDownload entity) {
        statement.bindString(1, entity.getPackageId());
        statement.bindLong(2, entity.getPackageVersion());
        statement.bindLong(3, entity.getUpdatedAt());
        statement.bindString(4, __downloadStateConverter.toDatabaseString(entity.getState()));
        final String _tmp = __failureCauseConverter.toDatabaseString(entity.getFailureCause());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final int _tmp_1 = entity.isPaused() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getProgress());
        if (entity.getGroupKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGroupKey());
        }
        // The WHERE key comes from the same entity as the SET values, so the key columns are
        // rewritten with their current values and a row's key can't be changed through this
        // adapter.
        statement.bindString(10, entity.getPackageId());
        statement.bindLong(11, entity.getPackageVersion());
      }
    };
    this.updateStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Setting a state also clears failureCause, so any new state, whatever it is, drops the
        // earlier failure reason.
        final String _query = "UPDATE package_downloads SET state = ?, failureCause = NULL WHERE packageId = ? AND packageVersion = ?";
        return _query;
      }
    };
    this.updateStateIfStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Compare-and-set: the fourth parameter is the expected current state, and if the row
        // holds any other state no row changes.
        final String _query = "UPDATE package_downloads SET state = ?, failureCause = NULL WHERE packageId = ? AND packageVersion = ? AND state = ?";
        return _query;
      }
    };
    this.updatePausedStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only the paused flag; failureCause and state are left alone.
        final String _query = "UPDATE package_downloads SET paused = ? WHERE packageId = ? AND packageVersion = ?";
        return _query;
      }
    };
    this.clearPausedStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Acts only on rows that are paused; a row already unpaused keeps its failureCause.
        final String _query = "UPDATE package_downloads SET paused = 0, failureCause = NULL WHERE packageId = ? AND packageVersion = ? AND paused = 1";
        return _query;
      }
    };
    this.markFailedStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // One statement sets FAILED, stores the cause, pauses the row and bumps retryCount, e.g. a
        // row with retryCount 2 ends with 3; the 'FAILED' literal bypasses the state converter and
        // must equal its stored form.
        final String _query = "UPDATE package_downloads SET state = 'FAILED', failureCause = ?, paused = 1, retryCount = retryCount+1 WHERE packageId = ? AND packageVersion = ?";
        return _query;
      }
    };
    this.deleteByKeyStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by key using raw values instead of an entity.
        final String _query = "DELETE FROM package_downloads WHERE packageId = ? AND packageVersion = ?";
        return _query;
      }
    };
    this.updateProgressStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The progress value is stored as given; no range is enforced here.
        final String _query = "UPDATE package_downloads SET progress = ? WHERE packageId = ? AND packageVersion = ?";
        return _query;
      }
    };
    this.updateUpdatedAtStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Filters on packageId alone, so every stored version of that package gets the same
        // updatedAt.
        final String _query = "UPDATE package_downloads SET updatedAt = ? WHERE packageId = ?";
        return _query;
      }
    };
    this.updateGroupKeyStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null groupKey is allowed and clears the column.
        final String _query = "UPDATE package_downloads SET groupKey = ? WHERE packageId = ? AND packageVersion = ?";
        return _query;
      }
    };
    this.requeueStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The 'QUEUED' and 'DOWNLOADING' literals skip the state converter, so they only match
        // rows if they equal the strings it stores; paused and failureCause are left untouched.
        final String _query = "UPDATE package_downloads SET state = 'QUEUED' WHERE state = 'DOWNLOADING';";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The converters are created directly as fields, so no converter classes are requested from
    // outside.
    return Collections.emptyList();
  }

  /**
   * Runs synchronously on the calling thread; a missing row results in zero rows changed and no
   * error.
   */
  @Override
  public void markFailed(@NonNull final String packageId, final int packageVersion,
      final DownloadFailureCause cause) {
    // Throws if called inside a suspending transaction, where a blocking call on this thread could
    // conflict with that transaction.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markFailedStatement.acquire();
    // A null cause, or one that converts to null, is bound as SQL NULL.
    final String _tmp = __failureCauseConverter.toDatabaseString(cause);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    _stmt.bindString(2, packageId);
    _stmt.bindLong(3, packageVersion);
    // The outer finally returns the shared statement even when the update or transaction throws.
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Must run before endTransaction, otherwise endTransaction rolls the update back.
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      markFailedStatement.release(_stmt);
    }
  }

  /**
   * Blocking write of the progress column for one row; progress updates go through this method and
   * not through a suspend call.
   */
  @Override
  public void updateProgress(@NonNull final String packageId, final int packageVersion,
      final int progress) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateProgressStatement.acquire();
    _stmt.bindLong(1, progress);
    _stmt.bindString(2, packageId);
    _stmt.bindLong(3, packageVersion);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateProgressStatement.release(_stmt);
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the row because the key already exists.
   */
  @Override
  public long insert(@NonNull final PackageDownload transactionHandler) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = insertOrIgnoreStatement.insertAndReturnId(transactionHandler);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The number of rows changed is discarded, so an entity with no matching row is silently
   * ignored.
   */
  @Override
  public void update(@NonNull final PackageDownload transactionHandler) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      updateStatement.handle(transactionHandler);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The flow re-runs the query whenever package_downloads is invalidated, emitting a fresh list
   * each time.
   */
  @Override
  public Flow<List<DownloadRecord>> observePackageDownloadSummaries() {
    final String _sql = "SELECT pd.packageId, pd.packageVersion, pd.state, pd.paused, pd.groupKey, pd.updatedAt FROM package_downloads pd ORDER BY updatedAt DESC";
    // Zero bind arguments, so this one query object can be reused for every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each read runs without a transaction; the table array is what the invalidation
    // tracker watches.
    return CoroutinesRoom.createFlow(database, false, new String[]{"package_downloads"}, new Callable<List<DownloadRecord>>() {
      @Override
      @NonNull
      public List<DownloadRecord> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Presized to the row count, so an empty table gives an empty list, never null.
          final List<DownloadRecord> _result = new ArrayList<DownloadRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadRecord _item;
            final String _tmpPackageId;
            // Indexes follow the SELECT order: 0 packageId, 1 packageVersion, 2 state, 3 paused, 4
            // groupKey, 5 updatedAt.
            _tmpPackageId = _cursor.getString(0);
            final int _tmpPackageVersion;
            _tmpPackageVersion = _cursor.getInt(1);
            final DownloadState _tmpState;
            final String _tmp;
            _tmp = _cursor.getString(2);
            _tmpState = __downloadStateConverter.fromDatabaseString(_tmp);
            final boolean _tmpPaused;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(3);
            // Any nonzero stored value reads as paused, e.g. 1 gives true and 0 gives false.
            _tmpPaused = _tmp_1 != 0;
            final String _tmpGroupKey;
            // Checked with isNull first so a NULL groupKey maps to null rather than whatever
            // getString returns.
            if (_cursor.isNull(4)) {
              _tmpGroupKey = null;
            } else {
              _tmpGroupKey = _cursor.getString(4);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(5);
            // Summaries carry no failureCause, retryCount or progress; callers needing those use
            // findPackageDownload.
            _item = new DownloadRecord(_tmpPackageId,_tmpPackageVersion,_tmpState,_tmpPaused,_tmpGroupKey,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused for every emission, so it is only released with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns null when no row matches the key; otherwise the first matching row.
   */
  @Override
  public Object findPackageDownload(@NonNull final String packageId, final int packageVersion,
      @NonNull final Continuation<? super PackageDownload> $completion) {
    final String _sql = "SELECT * FROM package_downloads WHERE packageId = ? AND packageVersion = ?";
    // Two placeholders: index 1 takes packageId and index 2 takes packageVersion.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, packageVersion);
    // Lets coroutine cancellation abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PackageDownload>() {
      @Override
      @Nullable
      public PackageDownload call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name and a missing
          // column throws.
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
          final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
          final int _cursorIndexOfPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "paused");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
          final PackageDownload _result;
          // Only the first row is read; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpPackageId;
            _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            final int _tmpPackageVersion;
            _tmpPackageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final DownloadState _tmpState;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfState);
            _tmpState = __downloadStateConverter.fromDatabaseString(_tmp);
            final DownloadFailureCause _tmpFailureCause;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFailureCause)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
            }
            // A NULL column reaches the converter as null, so the converter decides how an absent
            // cause is represented.
            _tmpFailureCause = __failureCauseConverter.fromDatabaseString(_tmp_1);
            final boolean _tmpPaused;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaused);
            _tmpPaused = _tmp_2 != 0;
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final String _tmpGroupKey;
            if (_cursor.isNull(_cursorIndexOfGroupKey)) {
              _tmpGroupKey = null;
            } else {
              _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
            }
            _result = new PackageDownload(_tmpPackageId,_tmpPackageVersion,_tmpUpdatedAt,_tmpState,_tmpFailureCause,_tmpPaused,_tmpRetryCount,_tmpProgress,_tmpGroupKey);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query is used once, so it goes back to the pool as soon as the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns every row, highest updatedAt first, as a one-shot read that is not observed.
   */
  @Override
  public Object getAllPackageDownloads(
      @NonNull final Continuation<? super List<PackageDownload>> $completion) {
    // Each column is aliased explicitly, which fixes the cursor positions used below.
    final String _sql = "SELECT `package_downloads`.`packageId` AS `packageId`, `package_downloads`.`packageVersion` AS `packageVersion`, `package_downloads`.`updatedAt` AS `updatedAt`, `package_downloads`.`state` AS `state`, `package_downloads`.`failureCause` AS `failureCause`, `package_downloads`.`paused` AS `paused`, `package_downloads`.`retryCount` AS `retryCount`, `package_downloads`.`progress` AS `progress`, `package_downloads`.`groupKey` AS `groupKey` FROM package_downloads ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PackageDownload>>() {
      @Override
      @NonNull
      public List<PackageDownload> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions follow the aliased SELECT, so no name lookup is needed; e.g. failureCause is
          // at 4 and groupKey at 8.
          final int _cursorIndexOfPackageId = 0;
          final int _cursorIndexOfPackageVersion = 1;
          final int _cursorIndexOfUpdatedAt = 2;
          final int _cursorIndexOfState = 3;
          final int _cursorIndexOfFailureCause = 4;
          final int _cursorIndexOfPaused = 5;
          final int _cursorIndexOfRetryCount = 6;
          final int _cursorIndexOfProgress = 7;
          final int _cursorIndexOfGroupKey = 8;
          // An empty table yields an empty list.
          final List<PackageDownload> _result = new ArrayList<PackageDownload>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PackageDownload _item;
            final String _tmpPackageId;
            _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            final int _tmpPackageVersion;
            _tmpPackageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final DownloadState _tmpState;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfState);
            _tmpState = __downloadStateConverter.fromDatabaseString(_tmp);
            final DownloadFailureCause _tmpFailureCause;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFailureCause)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
            }
            _tmpFailureCause = __failureCauseConverter.fromDatabaseString(_tmp_1);
            final boolean _tmpPaused;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaused);
            _tmpPaused = _tmp_2 != 0;
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final String _tmpGroupKey;
            if (_cursor.isNull(_cursorIndexOfGroupKey)) {
              _tmpGroupKey = null;
            } else {
              _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
            }
            _item = new PackageDownload(_tmpPackageId,_tmpPackageVersion,_tmpUpdatedAt,_tmpState,_tmpFailureCause,_tmpPaused,_tmpRetryCount,_tmpProgress,_tmpGroupKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally so the pooled query returns even when mapping a row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Writes the same updatedAt to all versions of the package, which also moves them in both
   * updatedAt-ordered reads.
   */
  @Override
  public Object updateUpdatedAt(@NonNull final String packageId, final long updatedAt,
      @NonNull final Continuation<? super Unit> $completion) {
    // true runs the Callable inside Room's transaction context; the explicit begin and end below
    // nest within it.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateUpdatedAtStatement.acquire();
        _stmt.bindLong(1, updatedAt);
        _stmt.bindString(2, packageId);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            // Returning inside the try still runs endTransaction, and setTransactionSuccessful has
            // already marked it to commit.
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          updateUpdatedAtStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Also clears failureCause through its SQL, so moving a failed row to another state forgets why
   * it failed.
   */
  @Override
  public Object updateState(@NonNull final String packageId, final int packageVersion,
      @NonNull final DownloadState state, @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateStateStatement.acquire();
        // The state is converted first and bound as a string; the parameter is non-null.
        final String _tmp = __downloadStateConverter.toDatabaseString(state);
        _stmt.bindString(1, _tmp);
        _stmt.bindString(2, packageId);
        _stmt.bindLong(3, packageVersion);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          updateStateStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Unlike the clear-paused statement, this changes the flag in either direction and leaves
   * failureCause as it is.
   */
  @Override
  public Object updatePaused(@NonNull final String packageId, final int packageVersion,
      final boolean paused, @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updatePausedStatement.acquire();
        // Stored as 1 or 0 to match the other writes of this column.
        final int _tmp = paused ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        _stmt.bindString(2, packageId);
        _stmt.bindLong(3, packageVersion);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          updatePausedStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * A null groupKey is bound as NULL, removing the row from its group.
   */
  @Override
  public Object updateGroupKey(@NonNull final String packageId, final int packageVersion,
      final String groupKey, @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateGroupKeyStatement.acquire();
        if (groupKey == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, groupKey);
        }
        _stmt.bindString(2, packageId);
        _stmt.bindLong(3, packageVersion);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          updateGroupKeyStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * No arguments: every DOWNLOADING row becomes QUEUED in one transaction, and no rows change when
   * none are downloading.
   */
  @Override
  public Object requeueDownloading(@NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = requeueStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          requeueStatement.release(_stmt);
        }
      }
    }, $completion);
  }
}
