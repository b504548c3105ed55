/*
 * Persists issue content rows in issue_contents and reads them back by either of two optional
 * links, issueId or previewIssueId. Each row has a string id, a url, a length and a content type
 * stored as text. The constructor builds insert, delete and update adapters that share one binding
 * layout, and each converts the type to text through the __typeConverters instance. The two
 * queries run the reverse conversion when they rebuild entities from a cursor. Each method that
 * touches the table works inside a transaction on the shared RoomDatabase and marks it successful
 * only after its statement or cursor loop has finished, so a failure part way rolls the work back.
 */
package app.catalog.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType;
import com.raltalor.purple.android.catalog.db.catalog.CatalogTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class IssueContentDaoImpl extends CatalogIssueContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CatalogIssueContentEntity> insertAbortAdapter;

  private final EntityInsertionAdapter<CatalogIssueContentEntity> insertReplaceAdapter;

  private final EntityInsertionAdapter<CatalogIssueContentEntity> insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<CatalogIssueContentEntity> __deleteAdapterOfCatalogIssueContentEntity;

  private final EntityDeletionOrUpdateAdapter<CatalogIssueContentEntity> __updateAdapterOfCatalogIssueContentEntity;

  /**
   * One converter instance serves both directions: it turns the type into a string when binding
   * and turns the stored string back into a CatalogIssueContentType when reading. The two
   * conversions must stay inverse for rows to round-trip.
   */
  private final CatalogTypeConverters __typeConverters = new CatalogTypeConverters();

  public IssueContentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertAbortAdapter = new EntityInsertionAdapter<CatalogIssueContentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `issue_contents` (`id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogIssueContentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        // The length is stored as a 64-bit integer and read back with getLong.
        statement.bindLong(3, entity.getContentLength());
        // The type string goes straight to bindString. The two link columns that follow are
        // checked first and bound as SQL NULL when absent, so an entity may have neither link,
        // one, or both.
        statement.bindString(4, __typeConverters.contentTypeToString(entity.getType()));
        if (entity.getIssueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIssueId());
        }
        if (entity.getPreviewIssueId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPreviewIssueId());
        }
      }
    };
    this.insertReplaceAdapter = new EntityInsertionAdapter<CatalogIssueContentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `issue_contents` (`id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogIssueContentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, __typeConverters.contentTypeToString(entity.getType()));
        if (entity.getIssueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIssueId());
        }
        if (entity.getPreviewIssueId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPreviewIssueId());
        }
      }
    };
    this.insertIgnoreAdapter = new EntityInsertionAdapter<CatalogIssueContentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `issue_contents` (`id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogIssueContentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, __typeConverters.contentTypeToString(entity.getType()));
        if (entity.getIssueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIssueId());
        }
        if (entity.getPreviewIssueId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPreviewIssueId());
        }
      }
    };
    this.__deleteAdapterOfCatalogIssueContentEntity = new EntityDeletionOrUpdateAdapter<CatalogIssueContentEntity>(__db) {
      @Override
      protected String createQuery() {
        // Deletes match on id alone, so only getId matters for the entities passed to
        // deleteIssueContents.
        return "DELETE FROM `issue_contents` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogIssueContentEntity entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfCatalogIssueContentEntity = new EntityDeletionOrUpdateAdapter<CatalogIssueContentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `issue_contents` SET `id` = ?,`url` = ?,`contentLength` = ?,`type` = ?,`issueId` = ?,`previewIssueId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogIssueContentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, __typeConverters.contentTypeToString(entity.getType()));
        if (entity.getIssueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIssueId());
        }
        if (entity.getPreviewIssueId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPreviewIssueId());
        }
        // Position 7 repeats the id for the WHERE clause. Position 1 sets id to that same value,
        // so an update can change every other column but never moves a row to a new id.
        statement.bindString(7, entity.getId());
      }
    };
  }

  /**
   * No converter classes are needed from outside, because the converter is created directly in
   * this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int deleteIssueContents(final List<? extends CatalogIssueContentEntity> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and adds up the rows affected. An id that
      // is not stored adds 0, so deleting three entities of which one is missing returns 2. An
      // empty list returns 0 and deletes nothing.
      int _total = this.__deleteAdapterOfCatalogIssueContentEntity.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<CatalogIssueContentEntity> findByIssueId(final String issueId) {
    final String _sql = "SELECT * from issue_contents WHERE issueId = ?";
    // Pooled query with one argument slot. It must be released only after the cursor is closed,
    // which the inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is compared with SQL equality, so rows whose issueId column is NULL are never
    // returned by this lookup.
    _statement.bindString(_argIndex, issueId);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // false skips copying the cursor into memory and null passes no cancellation signal. The
      // cursor is read directly while the transaction is still open.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are resolved once before the loop. If a column is missing, an exception
        // is thrown before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
        final int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "previewIssueId");
        // The list is sized from getCount. When no row matches, the method returns an empty list,
        // not null.
        final List<CatalogIssueContentEntity> _result = new ArrayList<CatalogIssueContentEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final long _tmpContentLength;
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          final CatalogIssueContentType _tmpType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfType);
          // This is the reverse of the contentTypeToString call the adapters use when writing.
          _tmpType = __typeConverters.stringToContentType(_tmp);
          final String _tmpIssueId;
          // The nullable links are tested with isNull so that an empty column becomes a Java null.
          // id and url are read without this check.
          if (_cursor.isNull(_cursorIndexOfIssueId)) {
            _tmpIssueId = null;
          } else {
            _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
          }
          final String _tmpPreviewIssueId;
          if (_cursor.isNull(_cursorIndexOfPreviewIssueId)) {
            _tmpPreviewIssueId = null;
          } else {
            _tmpPreviewIssueId = _cursor.getString(_cursorIndexOfPreviewIssueId);
          }
          _result.add(new CatalogIssueContentEntity(_tmpId,_tmpUrl,_tmpContentLength,_tmpType,_tmpIssueId,_tmpPreviewIssueId));
        }
        // The transaction is marked successful only after every row is built. If a conversion
        // throws in the loop, this step is skipped. The inner finally closes the cursor and
        // releases the statement before the outer finally ends the transaction.
        this.__db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<CatalogIssueContentEntity> findByPreviewIssueId(final String previewIssueId) {
    // Same read path as findByIssueId, but filtering on previewIssueId. The two lookups are
    // independent, so a row with both links set appears in both results.
    final String _sql = "SELECT * from issue_contents WHERE previewIssueId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, previewIssueId);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
        final int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "previewIssueId");
        final List<CatalogIssueContentEntity> _result = new ArrayList<CatalogIssueContentEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final long _tmpContentLength;
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          final CatalogIssueContentType _tmpType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfType);
          _tmpType = __typeConverters.stringToContentType(_tmp);
          final String _tmpIssueId;
          if (_cursor.isNull(_cursorIndexOfIssueId)) {
            _tmpIssueId = null;
          } else {
            _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
          }
          final String _tmpPreviewIssueId;
          if (_cursor.isNull(_cursorIndexOfPreviewIssueId)) {
            _tmpPreviewIssueId = null;
          } else {
            _tmpPreviewIssueId = _cursor.getString(_cursorIndexOfPreviewIssueId);
          }
          _result.add(new CatalogIssueContentEntity(_tmpId,_tmpUrl,_tmpContentLength,_tmpType,_tmpIssueId,_tmpPreviewIssueId));
        }
        this.__db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void accept(final CatalogIssueContentEntity entity) {
    // Opens a transaction around the superclass accept so that every write it makes lands together
    // or is rolled back together. When a caller already holds a transaction, this one joins it.
    this.__db.beginTransaction();
    try {
      super.accept(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long insertAndReturnId(final CatalogIssueContentEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // This uses the INSERT OR IGNORE adapter. An existing id leaves the stored row unchanged and
      // the call returns -1; otherwise it returns the new row id.
      long _result = this.insertIgnoreAdapter.insertAndReturnId(entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogIssueContentEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The count of updated rows is discarded, so an id that is not stored passes without notice.
      this.__updateAdapterOfCatalogIssueContentEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
