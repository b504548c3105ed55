/*
 * Writes fill positional SQL through bindBundle, and the blocking insertAndReturnId, update and
 * accept each run inside one transaction. deleteById, getAll and findById suspend through
 * CoroutinesRoom, while observeByBundleId returns a Flow that re-runs its query on table changes.
 * Every read funnels into queryBundles, which loads each bundle row and then its publication and
 * linked posts through queryPublication, queryPosts and a private PostDao on the same database.
 */
package app.catalog.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.catalog.db.catalog.CatalogTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of [ContentDao] for the `bundles` table; a bundle is read with its publication and the posts
 * that `bundle_posts` assigns to it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BundleDaoImpl extends ContentDao {
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a row that would break a uniqueness constraint is skipped silently
  // instead of replacing the stored one or throwing.
  private final EntityInsertionAdapter<CatalogBundleEntity> insertIgnoreAdapter;

  // Uses UPDATE OR ABORT keyed on id. A constraint violation throws and undoes the statement, and
  // an id with no row updates nothing.
  private final EntityDeletionOrUpdateAdapter<CatalogBundleEntity> updateAdapter;

  // One compiled DELETE is reused across calls, so deleteById releases each acquired statement for
  // it to be handed out again.
  private final SharedSQLiteStatement deleteByIdStatement;

  private final PostDao postDao;

  // Turns purchasedBy, the properties map, and the publication type and TOC style into stored
  // strings and back.
  private final CatalogTypeConverters __typeConverters = new CatalogTypeConverters();

  public BundleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.postDao = new PostDao(__db);
    this.insertIgnoreAdapter = new EntityInsertionAdapter<CatalogBundleEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order must match the positions bindBundle fills: 13 placeholders, with id
        // first and publicationId last.
        return "INSERT OR IGNORE INTO `bundles` (`id`,`version`,`name`,`alias`,`externalId`,`publicationDate`,`isPurchasable`,`isPurchased`,`purchasedBy`,`productId`,`deleteOnLogout`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogBundleEntity entity) {
        bindBundle(statement, entity);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CatalogBundleEntity>(__db) {
      @Override
      protected String createQuery() {
        // Sets all 13 columns, id included, and matches the row by a 14th parameter. Both receive
        // the entity's id, so the id column keeps its value.
        return "UPDATE OR ABORT `bundles` SET `id` = ?,`version` = ?,`name` = ?,`alias` = ?,`externalId` = ?,`publicationDate` = ?,`isPurchasable` = ?,`isPurchased` = ?,`purchasedBy` = ?,`productId` = ?,`deleteOnLogout` = ?,`properties` = ?,`publicationId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogBundleEntity entity) {
        bindBundle(statement, entity);
        statement.bindString(14, entity.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bundles WHERE id = ?";
      }
    };
  }

  // Fills parameters 1 to 13 in the column order of both the INSERT and the UPDATE. Nullable
  // strings get an explicit NULL, and booleans become 1 or 0, so isPurchasable true binds 1.
  // purchasedBy and properties are serialized to strings by the converters.
  private void bindBundle(SupportSQLiteStatement statement, CatalogBundleEntity entity) {
    statement.bindString(1, entity.getId());
    statement.bindLong(2, entity.getVersion());
    statement.bindString(3, entity.getName());
    if (entity.getAlias() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getAlias());
    }
    if (entity.getExternalId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getExternalId());
    }
    statement.bindLong(6, entity.getPublicationDate());
    statement.bindLong(7, entity.isPurchasable() ? 1L : 0L);
    statement.bindLong(8, entity.isPurchased() ? 1L : 0L);
    statement.bindString(9, __typeConverters.convertPurchaseOptionsToString(entity.getPurchasedBy()));
    if (entity.getProductId() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getProductId());
    }
    statement.bindLong(11, entity.getDeleteOnLogout() ? 1L : 0L);
    statement.bindString(12, __typeConverters.convertMapOfStringsToString(entity.getProperties()));
    statement.bindString(13, entity.getPublicationId());
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertAndReturnId(final CatalogBundleEntity entity) {
    // Room's guard that throws if this blocking call is made from a coroutine context inherited
    // from a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      long _result = insertIgnoreAdapter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert threw, success was never marked, so ending the transaction rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogBundleEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of changed rows is dropped, so callers see no difference between updating a
      // row and matching none.
      updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void accept(final CatalogBundleEntity entity) {
    // Wraps ContentDao's accept in one transaction, so a throw anywhere inside it rolls back every
    // write it made.
    __db.beginTransaction();
    try {
      super.accept(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> continuation) {
    // true selects Room's transaction dispatcher for the callable, which begins its own
    // transaction. The suspending call resumes once the callable completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // acquire hands out the shared compiled statement; it is released in finally even if the
        // delete throws.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        _stmt.bindString(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<DatabaseCatalogBundle>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from bundles", 0);
    // The cancellation signal lets Room abort the query if the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<List<DatabaseCatalogBundle>>() {
      @Override
      public List<DatabaseCatalogBundle> call() {
        return queryBundles(_statement);
      }
    }, continuation);
  }

  @Override
  public Object findById(final String id, final Continuation<? super DatabaseCatalogBundle> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from bundles WHERE id = ?", 1);
    _statement.bindString(1, id);
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<DatabaseCatalogBundle>() {
      @Override
      public DatabaseCatalogBundle call() {
        List<DatabaseCatalogBundle> _result = queryBundles(_statement);
        // Takes the first matching row, or resumes the caller with null when none matches.
        return _result.isEmpty() ? null : _result.get(0);
      }
    }, continuation);
  }

  @Override
  public Flow<DatabaseCatalogBundle> observeByBundleId(final String bundleId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from bundles WHERE id = ?", 1);
    _statement.bindString(1, bundleId);
    // Room re-runs the callable and emits again whenever any listed table is invalidated. The list
    // includes publications and bundle_posts, which the per-row lookups read, so changing a linked
    // publication or a post link also produces a new value.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"publications", "bundle_posts", "posts", "post_contents", "bundles"}, new Callable<DatabaseCatalogBundle>() {
      @Override
      public DatabaseCatalogBundle call() {
        List<DatabaseCatalogBundle> _result = queryBundles(_statement);
        return _result.isEmpty() ? null : _result.get(0);
      }
    });
  }

  // Each row costs one publications query, one bundle_posts query and one findByIdNow per linked
  // post. For example, 3 bundles with 2 posts each cost 1 + 3 × 2 = 7 queries here, plus 6 post
  // lookups.
  private List<DatabaseCatalogBundle> queryBundles(RoomSQLiteQuery _statement) {
    __db.beginTransaction();
    try {
      // maybeCopy is false, so rows are read straight from the live cursor while the transaction
      // is open.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Indices are looked up by name because SELECT * fixes no column order; a missing column
        // throws IllegalArgumentException.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
        final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
        final int _cursorIndexOfPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
        final int _cursorIndexOfIsPurchasable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
        final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
        final int _cursorIndexOfPurchasedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
        final int _cursorIndexOfDeleteOnLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
        final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
        final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
        final List<DatabaseCatalogBundle> _result = new ArrayList<DatabaseCatalogBundle>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _id = _cursor.getString(_cursorIndexOfId);
          final String _publicationId = _cursor.getString(_cursorIndexOfPublicationId);
          // Booleans are stored as integers, so any nonzero value reads as true. alias, externalId
          // and productId map SQL NULL back to null.
          _result.add(new DatabaseCatalogBundle(
              _id,
              _cursor.getInt(_cursorIndexOfVersion),
              _cursor.getString(_cursorIndexOfName),
              _cursor.isNull(_cursorIndexOfAlias) ? null : _cursor.getString(_cursorIndexOfAlias),
              _cursor.isNull(_cursorIndexOfExternalId) ? null : _cursor.getString(_cursorIndexOfExternalId),
              _cursor.getLong(_cursorIndexOfPublicationDate),
              _cursor.getInt(_cursorIndexOfIsPurchasable) != 0,
              _cursor.getInt(_cursorIndexOfIsPurchased) != 0,
              __typeConverters.convertStringToPurchaseOptions(_cursor.getString(_cursorIndexOfPurchasedBy)),
              _cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId),
              _cursor.getInt(_cursorIndexOfDeleteOnLogout) != 0,
              __typeConverters.convertStringToMapOfStrings(_cursor.getString(_cursorIndexOfProperties)),
              _publicationId,
              queryPublication(_publicationId),
              queryPosts(_id)));
        }
        // Success is marked only after every row and relation has loaded. A throw from
        // queryPublication skips this line, so the transaction ends without success and the
        // exception reaches the caller.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  private Publication queryPublication(String publicationId) {
    // Lists the six columns explicitly so the fixed indices 0 to 5 below match them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties` FROM `publications` WHERE `id` = ?", 1);
    _statement.bindString(1, publicationId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A bundle needs its publication: no matching row throws IllegalStateException, which fails
      // the whole read.
      if (!_cursor.moveToFirst()) {
        throw new IllegalStateException("Relationship item 'publication' is missing for bundle publication id " + publicationId);
      }
      return new Publication(
          _cursor.getString(0),
          _cursor.getString(1),
          __typeConverters.stringToPublicationType(_cursor.getString(2)),
          _cursor.getInt(3) != 0,
          __typeConverters.stringToTocStyle(_cursor.getString(4)),
          __typeConverters.convertStringToMapOfStrings(_cursor.getString(5)));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<CatalogPost> queryPosts(String bundleId) {
    // There is no ORDER BY, so posts come back in whatever order SQLite returns the link rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `postId` FROM `bundle_posts` WHERE `bundleId` = ?", 1);
    _statement.bindString(1, bundleId);
    // Ids are collected first and the cursor is closed before any post lookup, so this cursor is
    // never open during PostDao's queries.
    final List<String> _postIds = new ArrayList<String>();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      while (_cursor.moveToNext()) {
        _postIds.add(_cursor.getString(0));
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    final List<CatalogPost> _posts = new ArrayList<CatalogPost>(_postIds.size());
    for (String _postId : _postIds) {
      // A linked id whose post isn't found yields null and is skipped, so the list can hold fewer
      // posts than bundle_posts rows; 3 links with one dangling give 2 posts.
      final CatalogPost _post = postDao.findByIdNow(_postId);
      if (_post != null) {
        _posts.add(_post);
      }
    }
    return _posts;
  }
}
