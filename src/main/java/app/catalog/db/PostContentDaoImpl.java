/*
 * Persists post content rows in post_contents and reads them back by the post they belong to. Each
 * row has a string id, a url, a length, a content type stored as text and a postId. Writes go
 * through adapters built once in the constructor and run inside transactions on the shared
 * RoomDatabase. The read rebuilds entities from a cursor and converts the type text back with the
 * same converter instance used when binding. Every column is bound with bindString or bindLong and
 * none is checked for null, so each field of an entity must be set.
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

public final class PostContentDaoImpl extends CatalogPostContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CatalogPostContentEntity> insertAbortAdapter;

  private final EntityInsertionAdapter<CatalogPostContentEntity> insertReplaceAdapter;

  private final EntityInsertionAdapter<CatalogPostContentEntity> insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<CatalogPostContentEntity> __deleteAdapterOfCatalogPostContentEntity;

  private final EntityDeletionOrUpdateAdapter<CatalogPostContentEntity> __updateAdapterOfCatalogPostContentEntity;

  /**
   * One instance turns the type into text on write and back into a type on read. Both directions
   * must agree for rows to round-trip.
   */
  private final CatalogTypeConverters __typeConverters = new CatalogTypeConverters();

  public PostContentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertAbortAdapter = new EntityInsertionAdapter<CatalogPostContentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `post_contents` (`id`,`url`,`contentLength`,`type`,`postId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPostContentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, __typeConverters.contentTypeToString(entity.getType()));
        // postId is bound without a null check, and the read later takes it with getString without
        // isNull, so every row is expected to belong to a post.
        statement.bindString(5, entity.getPostId());
      }
    };
    this.insertReplaceAdapter = new EntityInsertionAdapter<CatalogPostContentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `post_contents` (`id`,`url`,`contentLength`,`type`,`postId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPostContentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, __typeConverters.contentTypeToString(entity.getType()));
        statement.bindString(5, entity.getPostId());
      }
    };
    this.insertIgnoreAdapter = new EntityInsertionAdapter<CatalogPostContentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `post_contents` (`id`,`url`,`contentLength`,`type`,`postId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPostContentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, __typeConverters.contentTypeToString(entity.getType()));
        statement.bindString(5, entity.getPostId());
      }
    };
    this.__deleteAdapterOfCatalogPostContentEntity = new EntityDeletionOrUpdateAdapter<CatalogPostContentEntity>(__db) {
      @Override
      protected String createQuery() {
        // Deletes match on id alone, so the other fields of an entity passed to deletePostContents
        // have no effect.
        return "DELETE FROM `post_contents` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPostContentEntity entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfCatalogPostContentEntity = new EntityDeletionOrUpdateAdapter<CatalogPostContentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `post_contents` SET `id` = ?,`url` = ?,`contentLength` = ?,`type` = ?,`postId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPostContentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, __typeConverters.contentTypeToString(entity.getType()));
        statement.bindString(5, entity.getPostId());
        // Position 6 repeats the id for the WHERE clause. Position 1 sets id to that same value,
        // so an update changes every other column but keeps the row's id.
        statement.bindString(6, entity.getId());
      }
    };
  }

  /**
   * No converter classes are needed from outside, because CatalogTypeConverters is created
   * directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int deletePostContents(final List<? extends CatalogPostContentEntity> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The total is the sum of rows deleted per entity. For example, passing four entities whose
      // ids exist for only three returns 3. An empty list returns 0.
      int _total = this.__deleteAdapterOfCatalogPostContentEntity.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<CatalogPostContentEntity> findByPostId(final String postId) {
    final String _sql = "SELECT * from post_contents WHERE postId = ?";
    // Pooled query with one argument. It is released only after the cursor is closed, in the inner
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Matching uses SQL equality on postId, so only rows carrying exactly this value are returned.
    _statement.bindString(_argIndex, postId);
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up once before the loop; a missing column throws before any
        // row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
        // The list is sized from getCount; when no row matches, an empty list is returned.
        final List<CatalogPostContentEntity> _result = new ArrayList<CatalogPostContentEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final long _tmpContentLength;
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          // Post contents decode their type into CatalogIssueContentType, the same class the issue
          // content DAO uses.
          final CatalogIssueContentType _tmpType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfType);
          _tmpType = __typeConverters.stringToContentType(_tmp);
          final String _tmpPostId;
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
          _result.add(new CatalogPostContentEntity(_tmpId,_tmpUrl,_tmpContentLength,_tmpType,_tmpPostId));
        }
        // The transaction is marked successful only after every row is converted. The inner
        // finally closes the cursor and releases the query before the outer finally ends the
        // transaction.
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
  public void accept(final CatalogPostContentEntity entity) {
    // Runs the superclass accept in one transaction so that its writes commit or roll back as a
    // unit.
    this.__db.beginTransaction();
    try {
      super.accept(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long insertAndReturnId(final CatalogPostContentEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // INSERT OR IGNORE leaves an existing row with the same id unchanged and returns -1;
      // otherwise the call returns the new row id.
      long _result = this.insertIgnoreAdapter.insertAndReturnId(entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogPostContentEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The number of rows updated is not returned, so an update for an id that is not stored is
      // silent.
      this.__updateAdapterOfCatalogPostContentEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
