/*
 * Maps rows of the `posts` table to and from post objects on an Android Room database. It can
 * write a post entity with an insert, an update or a delete, and it can read posts together with
 * their related rows. Each read runs in one transaction and makes two passes over the `posts`
 * cursor. The first pass collects the publication ids and post ids. Two helper methods then load
 * the matching `publications` rows and `post_contents` rows in batched `IN (...)` queries. The
 * second pass builds each `CatalogPost` from its columns plus the related objects that were
 * loaded.
 */
package app.catalog.db;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption;
import com.raltalor.purple.android.catalog.db.catalog.CatalogTypeConverters;
import com.raltalor.purple.android.catalog.db.catalog.PublicationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Concrete DAO for the abstract `CatalogPostEntityDao`. The constructor builds every SQL statement
 * holder once from the given database. Each public method then opens its own transaction around
 * its statements, so a caller never needs to start one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDao extends CatalogPostEntityDao {
    // One converter instance is shared by every bind and read in this class. It turns
    // purchase-option sets, property maps, publication types, TOC styles and content types into
    // column strings and back again.
    private final CatalogTypeConverters converters = new CatalogTypeConverters();

    // The database that every adapter, statement and query in this class runs against. It is also
    // the object that opens, commits and ends each transaction.
    private final RoomDatabase database;

    // Binds all 13 columns of a post for an `INSERT OR ABORT`. With this form, a row whose `id`
    // already exists makes the insert fail instead of changing the stored row.
    private final EntityInsertionAdapter<CatalogPostEntity> insertAdapter;

    // Binds the same 13 columns for an `INSERT OR REPLACE`. With this form, a row whose `id`
    // already exists is deleted and the new row is written in its place.
    private final EntityInsertionAdapter<CatalogPostEntity> insertOrReplaceAdapter;

    // Binds the same 13 columns for an `INSERT OR IGNORE`. `insertAndReturnId` writes through this
    // adapter, so a duplicate `id` leaves the stored row unchanged.
    private final EntityInsertionAdapter<CatalogPostEntity> insertOrIgnoreAdapter;

    // Deletes one post by matching the primary key `id` taken from the entity. No other field of
    // the entity is read.
    private final EntityDeletionOrUpdateAdapter<CatalogPostEntity> deleteAdapter;

    // Rewrites all 13 columns of the row whose `id` equals the entity's own id. `update` uses this
    // adapter.
    private final EntityDeletionOrUpdateAdapter<CatalogPostEntity> updateAdapter;

    // A reusable `DELETE ... where id = ?` statement that `delete` uses. It must be acquired
    // before use and released afterwards, so that other callers can reuse the compiled statement.
    private final SharedSQLiteStatement deleteStatement;
  

    // Builds the adapters and the shared statement up front. The field bodies all capture
    // `converters`, so that field must be initialised before any bind runs, which it is, as a
    // field initialiser.
    public PostDao(@NonNull final RoomDatabase __db) {
        database = __db;
        // The `?` positions in `bind` follow the column list in the query string. Position 1 is
        // `id` and position 13 is `publicationId`. Adding or reordering a column means changing
        // both the SQL and every `bindX` index.
        this.insertAdapter = new EntityInsertionAdapter<CatalogPostEntity>(__db) {
          @Override
          @NonNull
          protected String createQuery() {
            return "INSERT OR ABORT INTO `posts` (`id`,`version`,`name`,`alias`,`externalId`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final CatalogPostEntity entity) {
            // Binding indices start at 1. Required text columns are bound with `bindString` and
            // are not checked for null first, so these getters must return non-null values.
            statement.bindString(1, entity.getId());
            statement.bindLong(2, entity.getVersion());
            statement.bindString(3, entity.getName());
            // `alias`, `externalId` and `productId` are nullable. For each of them, a null value
            // is bound as SQL NULL and any other value is bound as text.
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
            if (entity.getProductId() == null) {
              statement.bindNull(7);
            } else {
              statement.bindString(7, entity.getProductId());
            }
            // SQLite has no boolean type, so flags are stored as integers. A purchasable post
            // writes 1 to column 8 and any other post writes 0.
            final int _tmp = entity.isPurchasable() ? 1 : 0;
            statement.bindLong(8, (long) (_tmp));
            final int _tmp_1 = entity.isPurchased() ? 1 : 0;
            statement.bindLong(9, (long) (_tmp_1));
            // The purchase-option set is always converted to one string, and that string is bound
            // directly with no null check.
            statement.bindString(10, converters.convertPurchaseOptionsToString(entity.getPurchasedBy()));
            final int _tmp_2 = entity.getDeleteOnLogout() ? 1 : 0;
            statement.bindLong(11, (long) (_tmp_2));
            // The property map is serialised to text first. If the converter returns null, the
            // column is set to NULL. The readers in this class later reject such a row with an
            // exception.
            final String _tmp_3 = converters.convertMapOfStringsToString(entity.getProperties());
            if (_tmp_3 == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, _tmp_3);
            }
            // `publicationId` is the last column bound. It is the key that the readers use to load
            // the post's publication.
            statement.bindString(13, entity.getPublicationId());
          }
        };
        // Binds the same fields in the same order as the abort adapter. Only the conflict clause
        // in the SQL differs.
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<CatalogPostEntity>(__db) {
          @Override
          @NonNull
          protected String createQuery() {
            return "INSERT OR REPLACE INTO `posts` (`id`,`version`,`name`,`alias`,`externalId`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final CatalogPostEntity entity) {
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
            if (entity.getProductId() == null) {
              statement.bindNull(7);
            } else {
              statement.bindString(7, entity.getProductId());
            }
            final int _tmp = entity.isPurchasable() ? 1 : 0;
            statement.bindLong(8, (long) (_tmp));
            final int _tmp_1 = entity.isPurchased() ? 1 : 0;
            statement.bindLong(9, (long) (_tmp_1));
            statement.bindString(10, converters.convertPurchaseOptionsToString(entity.getPurchasedBy()));
            final int _tmp_2 = entity.getDeleteOnLogout() ? 1 : 0;
            statement.bindLong(11, (long) (_tmp_2));
            final String _tmp_3 = converters.convertMapOfStringsToString(entity.getProperties());
            if (_tmp_3 == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, _tmp_3);
            }
            statement.bindString(13, entity.getPublicationId());
          }
        };
        // Binds the same fields in the same order again. On an `id` conflict the insert is skipped
        // instead of raising an error.
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<CatalogPostEntity>(__db) {
          @Override
          @NonNull
          protected String createQuery() {
            return "INSERT OR IGNORE INTO `posts` (`id`,`version`,`name`,`alias`,`externalId`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final CatalogPostEntity entity) {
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
            if (entity.getProductId() == null) {
              statement.bindNull(7);
            } else {
              statement.bindString(7, entity.getProductId());
            }
            final int _tmp = entity.isPurchasable() ? 1 : 0;
            statement.bindLong(8, (long) (_tmp));
            final int _tmp_1 = entity.isPurchased() ? 1 : 0;
            statement.bindLong(9, (long) (_tmp_1));
            statement.bindString(10, converters.convertPurchaseOptionsToString(entity.getPurchasedBy()));
            final int _tmp_2 = entity.getDeleteOnLogout() ? 1 : 0;
            statement.bindLong(11, (long) (_tmp_2));
            final String _tmp_3 = converters.convertMapOfStringsToString(entity.getProperties());
            if (_tmp_3 == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, _tmp_3);
            }
            statement.bindString(13, entity.getPublicationId());
          }
        };
        // Only one placeholder is needed, so the id is the only value bound. The delete matches on
        // the primary key alone.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CatalogPostEntity>(__db) {
          @Override
          @NonNull
          protected String createQuery() {
            return "DELETE FROM `posts` WHERE `id` = ?";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final CatalogPostEntity entity) {
            statement.bindString(1, entity.getId());
          }
        };
        // Positions 1 to 13 set every column, including `id` itself. Position 14 is the `WHERE id
        // = ?` filter.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CatalogPostEntity>(__db) {
          @Override
          @NonNull
          protected String createQuery() {
            return "UPDATE OR ABORT `posts` SET `id` = ?,`version` = ?,`name` = ?,`alias` = ?,`externalId` = ?,`publicationDate` = ?,`productId` = ?,`isPurchasable` = ?,`isPurchased` = ?,`purchasedBy` = ?,`deleteOnLogout` = ?,`properties` = ?,`publicationId` = ? WHERE `id` = ?";
          }

          @Override
          protected void bind(@NonNull final SupportSQLiteStatement statement,
              @NonNull final CatalogPostEntity entity) {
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
            if (entity.getProductId() == null) {
              statement.bindNull(7);
            } else {
              statement.bindString(7, entity.getProductId());
            }
            final int _tmp = entity.isPurchasable() ? 1 : 0;
            statement.bindLong(8, (long) (_tmp));
            final int _tmp_1 = entity.isPurchased() ? 1 : 0;
            statement.bindLong(9, (long) (_tmp_1));
            statement.bindString(10, converters.convertPurchaseOptionsToString(entity.getPurchasedBy()));
            final int _tmp_2 = entity.getDeleteOnLogout() ? 1 : 0;
            statement.bindLong(11, (long) (_tmp_2));
            final String _tmp_3 = converters.convertMapOfStringsToString(entity.getProperties());
            if (_tmp_3 == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, _tmp_3);
            }
            statement.bindString(13, entity.getPublicationId());
            // The 14th value is the same entity id that was bound at position 1. As a result, this
            // update cannot move a row to a different primary key; it can only rewrite the row
            // that already has that id.
            statement.bindString(14, entity.getId());
          }
        };
        // The SQL text is compiled once and handed out through acquire and release. It is not
        // rebuilt on each call to `delete`.
        this.deleteStatement = new SharedSQLiteStatement(__db) {
          @Override
          @NonNull
          public String createQuery() {
            final String _query = "DELETE FROM posts where id = ?";
            return _query;
          }
        };
    }

    // Fills an `ArrayMap` from publication id to `Publication`. The callers put every key in with
    // a null value. This method then replaces each null with the row loaded from `publications`.
    // Keys that have no matching row keep their null value.
    private void __fetchRelationshippublicationsAscomPurpleAndroidCatalogDbCatalogPublication(
        @NonNull final ArrayMap<String, Publication> _map) {
      final Set<String> __mapKeySet = _map.keySet();
      // With no keys, an `IN ()` query would be useless, so the method returns and does not touch
      // the database.
      if (__mapKeySet.isEmpty()) {
        return;
      }
      // Too many keys for one query: fetch in batches
      if (_map.size() > 999) {
        RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
          __fetchRelationshippublicationsAscomPurpleAndroidCatalogDbCatalogPublication(map);
          return Unit.INSTANCE;
        });
        return;
      }
      // The `IN` list is sized to the key count for each call. The SQL text therefore differs with
      // each batch size.
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT `id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties` FROM `publications` WHERE `id` IN (");
      final int _inputSize = __mapKeySet.size();
      // Adds one placeholder for each key. For 3 keys the query ends in `IN (?,?,?)`, and those
      // placeholders are bound at indices 1, 2 and 3.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      // Keys are bound in the key set's iteration order. Order does not matter, because rows are
      // matched back by key rather than by position.
      for (String _item : __mapKeySet) {
        _stmt.bindString(_argIndex, _item);
        _argIndex ++;
      }
      final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
      try {
        // The id column is looked up by name to serve as the match key. If it is somehow absent,
        // the map is left as it is, so every publication stays null.
        final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
        if (_itemKeyIndex == -1) {
          return;
        }
        // The SELECT lists its columns explicitly, so their positions are fixed. A change to that
        // column list must be mirrored in these six indices.
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfName = 1;
        final int _cursorIndexOfType = 2;
        final int _cursorIndexOfTocPageLabelsEnabled = 3;
        final int _cursorIndexOfTocStyle = 4;
        final int _cursorIndexOfProperties = 5;
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A returned row is applied only when its key was requested. This also keeps results
          // from one batch of a split fetch inside that batch's map.
          if (_map.containsKey(_tmpKey)) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final PublicationType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // The stored type text is turned into the enum through the shared converter. Whatever
            // that converter does with unknown text decides the result here.
            _tmpType = converters.stringToPublicationType(_tmp);
            final boolean _tmpTocPageLabelsEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTocPageLabelsEnabled);
            // Any nonzero integer counts as true. This matches how the adapters write flags, as 1
            // or 0.
            _tmpTocPageLabelsEnabled = _tmp_1 != 0;
            final CatalogPublicationTocStyle _tmpTocStyle;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTocStyle);
            _tmpTocStyle = converters.stringToTocStyle(_tmp_2);
            final Map<String, String> _tmpProperties;
            final String _tmp_3;
            // A NULL `properties` column, and text the converter turns into null, both end at the
            // same check just below.
            if (_cursor.isNull(_cursorIndexOfProperties)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProperties);
            }
            final Map<String, String> _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = converters.convertStringToMapOfStrings(_tmp_3);
            }
            // `Publication` requires a non-null property map. A NULL or unconvertible `properties`
            // value therefore aborts the whole read with an exception instead of returning a
            // partial result.
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
            } else {
              _tmpProperties = _tmp_4;
            }
            final Publication _item_1;
            _item_1 = new Publication(_tmpId,_tmpName,_tmpType,_tmpTocPageLabelsEnabled,_tmpTocStyle,_tmpProperties);
            // Overwrites the null placeholder for this key. Duplicate ids in the result would
            // simply leave the last row in place.
            _map.put(_tmpKey, _item_1);
          }
        }
      } finally {
        // The cursor is closed in `finally`, so it is released even on the early return for a
        // missing key column and on the exception above.
        _cursor.close();
      }
    }

    // Fills an `ArrayMap` from post id to a list of `PostContent`. The callers create an empty
    // list for each post id. Each matching `post_contents` row is appended to the list for its
    // `postId`, so a post with no content rows keeps an empty list, not null.
    private void __fetchRelationshippostContentsAscomPurpleAndroidCatalogDbPostContent(
        @NonNull final ArrayMap<String, ArrayList<PostContent>> _map) {
      final Set<String> __mapKeySet = _map.keySet();
      if (__mapKeySet.isEmpty()) {
        return;
      }
      // Too many keys for one query: fetch in batches
      if (_map.size() > 999) {
        // Uses the same 999-key batching as the publication loader. Here `true` marks a
        // one-to-many relation, so each key holds a list.
        RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
          __fetchRelationshippostContentsAscomPurpleAndroidCatalogDbPostContent(map);
          return Unit.INSTANCE;
        });
        return;
      }
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The filter is on the foreign key `postId`, not on the content row's own `id`. Several rows
      // can therefore match one key.
      _stringBuilder.append("SELECT `id`,`url`,`contentLength`,`type`,`postId` FROM `post_contents` WHERE `postId` IN (");
      final int _inputSize = __mapKeySet.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (String _item : __mapKeySet) {
        _stmt.bindString(_argIndex, _item);
        _argIndex ++;
      }
      final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
      try {
        // `postId` is the match key. If the column cannot be found, every list stays empty.
        final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "postId");
        if (_itemKeyIndex == -1) {
          return;
        }
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfUrl = 1;
        final int _cursorIndexOfContentLength = 2;
        final int _cursorIndexOfType = 3;
        final int _cursorIndexOfPostId = 4;
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A key that was not requested yields null, and its row is skipped. A requested key
          // always has its list created by the caller.
          final ArrayList<PostContent> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PostContent _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpContentLength;
            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final CatalogIssueContentType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // The stored content-type text is turned back into the enum by the shared converter.
            _tmpType = converters.stringToContentType(_tmp);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            _item_1 = new PostContent(_tmpId,_tmpUrl,_tmpContentLength,_tmpType,_tmpPostId);
            // Rows are added in the order the cursor returns them. No `ORDER BY` is given, so the
            // list order is whatever SQLite yields.
            _tmpRelation.add(_item_1);
          }
        }
      } finally {
        _cursor.close();
      }
    }

    // Reports an empty list, meaning no converter instances have to be supplied from outside. This
    // class creates its own `CatalogTypeConverters` in the field above.
    public static @NonNull List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
    }

    // Inserts through the `INSERT OR IGNORE` adapter and returns the new row id. When an existing
    // `id` makes SQLite skip the row, Android's insert call reports -1 instead of a row id.
    @Override
    public long insertAndReturnId(final CatalogPostEntity post) {
      // This is a blocking call, so it refuses to run on the main thread.
      database.assertNotMainThread();
      database.beginTransaction();
      try {
        final long _result = insertOrIgnoreAdapter.insertAndReturnId(post);
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    }

    // Runs the inherited `accept` logic inside one transaction. Every write it makes through this
    // DAO then commits together, or none do if it throws.
    @Override
    public void accept(final CatalogPostEntity post) {
      database.beginTransaction();
      try {
        super.accept(post);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

    // Deletes by primary key as a suspending call. `CoroutinesRoom.execute` runs the block off the
    // caller's thread and in a transaction, and it resumes `$completion` when the block is done.
    @Override
    public Object delete(final String id, final Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() {
            // The shared statement is acquired before binding. It is released in the outer
            // `finally`, so a failed delete still returns the statement for reuse.
            final SupportSQLiteStatement _stmt = deleteStatement.acquire();
            int _argIndex = 1;
            _stmt.bindString(_argIndex, id);
            try {
              database.beginTransaction();
              try {
                // The number of rows deleted is not used. An id that matches nothing still
                // completes normally with `Unit`.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
              } finally {
                database.endTransaction();
              }
            } finally {
              deleteStatement.release(_stmt);
            }
        }
      }, $completion);
    }

    // Loads every post along with its publication and content lists, as a suspending call. The
    // statement is acquired here and released once the query has run.
    @Override
    public Object findAll(final Continuation<? super List<CatalogPost>> $completion) {
      // The columns are named explicitly, and the code below reads them by fixed position.
      // `productId` is at index 9, after `purchasedBy`, which is not where it sits in the insert
      // order. Any change to this SELECT must be matched by the indices below.
      final String _sql = "SELECT `id`, `version`, `name`, `alias`, `externalId`, `publicationDate`, `isPurchasable`, `isPurchased`, `purchasedBy`, `productId`, `deleteOnLogout`, `properties`, `publicationId` from posts";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The cancellation signal is handed to the coroutine runner, which can use it to stop the
      // query if the calling coroutine is cancelled.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<CatalogPost>>() {
        @Override
        @NonNull
        public List<CatalogPost> call() {
            // The main query and the two relation queries run inside one transaction. This way
            // they read a consistent set of rows, with no write landing between them.
            database.beginTransaction();
            try {
              final Cursor _cursor = DBUtil.query(database, _statement, true, null);
              try {
                final ArrayMap<String, Publication> _collectionpublication = new ArrayMap<String, Publication>();
                final ArrayMap<String, ArrayList<PostContent>> _collectionpostContents = new ArrayMap<String, ArrayList<PostContent>>();
                // The first pass only gathers keys. Index 12 is `publicationId` and index 0 is
                // `id`. Posts that share a publication add that publication id to the map just
                // once.
                while (_cursor.moveToNext()) {
                  final String _tmpKey = _cursor.getString(12);
                  _collectionpublication.put(_tmpKey, null);
                  final String _tmpKey_1 = _cursor.getString(0);
                  // Each post id gets exactly one empty list. A repeated id would otherwise swap
                  // in a new list.
                  if (!_collectionpostContents.containsKey(_tmpKey_1)) {
                    _collectionpostContents.put(_tmpKey_1, new ArrayList<PostContent>());
                  }
                }
                // Rewinds to before the first row, so that the second pass starts from the top
                // after the relation maps are filled.
                _cursor.moveToPosition(-1);
                // Both relation maps must be filled before the second pass. The second pass only
                // looks up values and does not query again.
                __fetchRelationshippublicationsAscomPurpleAndroidCatalogDbCatalogPublication(_collectionpublication);
                __fetchRelationshippostContentsAscomPurpleAndroidCatalogDbPostContent(_collectionpostContents);
                // Sizes the list to the row count. For a table with 40 posts, the list starts with
                // room for all 40 items.
                final List<CatalogPost> _result = new ArrayList<CatalogPost>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                  final CatalogPost _item;
                  final String _tmpId;
                  _tmpId = _cursor.getString(0);
                  final int _tmpVersion;
                  _tmpVersion = _cursor.getInt(1);
                  final String _tmpName;
                  _tmpName = _cursor.getString(2);
                  final String _tmpAlias;
                  if (_cursor.isNull(3)) {
                    _tmpAlias = null;
                  } else {
                    _tmpAlias = _cursor.getString(3);
                  }
                  final String _tmpExternalId;
                  if (_cursor.isNull(4)) {
                    _tmpExternalId = null;
                  } else {
                    _tmpExternalId = _cursor.getString(4);
                  }
                  final long _tmpPublicationDate;
                  _tmpPublicationDate = _cursor.getLong(5);
                  final boolean _tmpIsPurchasable;
                  final int _tmp;
                  // Index 6 is `isPurchasable` and index 7 is `isPurchased`. Both are read as
                  // integers, and any nonzero value means true.
                  _tmp = _cursor.getInt(6);
                  _tmpIsPurchasable = _tmp != 0;
                  final boolean _tmpIsPurchased;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(7);
                  _tmpIsPurchased = _tmp_1 != 0;
                  final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                  final String _tmp_2;
                  // Index 8 holds the serialised purchase options. It is read without a NULL check
                  // and passed straight to the converter.
                  _tmp_2 = _cursor.getString(8);
                  _tmpPurchasedBy = converters.convertStringToPurchaseOptions(_tmp_2);
                  final String _tmpProductId;
                  if (_cursor.isNull(9)) {
                    _tmpProductId = null;
                  } else {
                    _tmpProductId = _cursor.getString(9);
                  }
                  final boolean _tmpDeleteOnLogout;
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(10);
                  _tmpDeleteOnLogout = _tmp_3 != 0;
                  final Map<String, String> _tmpProperties;
                  final String _tmp_4;
                  if (_cursor.isNull(11)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getString(11);
                  }
                  final Map<String, String> _tmp_5;
                  if (_tmp_4 == null) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = converters.convertStringToMapOfStrings(_tmp_4);
                  }
                  // A post with no usable property map aborts the whole list load. The exception
                  // propagates through the transaction, and the transaction then ends without
                  // being marked successful.
                  if (_tmp_5 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                  } else {
                    _tmpProperties = _tmp_5;
                  }
                  final String _tmpPublicationId;
                  _tmpPublicationId = _cursor.getString(12);
                  final Publication _tmpPublicationCollection;
                  final String _tmpKey_2;
                  _tmpKey_2 = _cursor.getString(12);
                  // This is null when no `publications` row has this id, for example after its
                  // publication was removed. Callers must therefore allow a post without a
                  // publication.
                  _tmpPublicationCollection = _collectionpublication.get(_tmpKey_2);
                  final ArrayList<PostContent> _tmpPostContentsCollection;
                  final String _tmpKey_3;
                  _tmpKey_3 = _cursor.getString(0);
                  // This list is never null, because the first pass created one for every post id.
                  // The list is empty when a post has no content rows.
                  _tmpPostContentsCollection = _collectionpostContents.get(_tmpKey_3);
                  _item = new CatalogPost(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpDeleteOnLogout,_tmpProperties,_tmpPublicationId,_tmpPublicationCollection,_tmpPostContentsCollection);
                  _result.add(_item);
                }
                database.setTransactionSuccessful();
                return _result;
              } finally {
                // The cursor is closed and the statement is released after this single run, so
                // this `findAll` call cannot reuse them.
                _cursor.close();
                _statement.release();
              }
            } finally {
              database.endTransaction();
            }
        }
      }, $completion);
    }

    // Loads one post by id with its relations, as a suspending call. It resumes with null when no
    // row matches.
    @Override
    public Object findById(final String id,
        final Continuation<? super CatalogPost> $completion) {
      // `SELECT *` returns columns in the table's own order, so each position is looked up by name
      // below instead of being assumed.
      final String _sql = "SELECT * from posts WHERE id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindString(_argIndex, id);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<CatalogPost>() {
        @Override
        @Nullable
        public CatalogPost call() {
            database.beginTransaction();
            try {
              final Cursor _cursor = DBUtil.query(database, _statement, true, null);
              try {
                // A column that is missing from the result raises an exception before any row is
                // read, instead of reading the wrong column.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                final int _cursorIndexOfPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
                final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                final int _cursorIndexOfIsPurchasable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
                final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
                final int _cursorIndexOfPurchasedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
                final int _cursorIndexOfDeleteOnLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
                final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                final ArrayMap<String, Publication> _collectionpublication = new ArrayMap<String, Publication>();
                final ArrayMap<String, ArrayList<PostContent>> _collectionpostContents = new ArrayMap<String, ArrayList<PostContent>>();
                // The first pass runs over every returned row, even though only the first row
                // becomes the result. Because `id` is matched, that is at most one row when ids
                // are unique.
                while (_cursor.moveToNext()) {
                  final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
                  _collectionpublication.put(_tmpKey, null);
                  final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                  if (!_collectionpostContents.containsKey(_tmpKey_1)) {
                    _collectionpostContents.put(_tmpKey_1, new ArrayList<PostContent>());
                  }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshippublicationsAscomPurpleAndroidCatalogDbCatalogPublication(_collectionpublication);
                __fetchRelationshippostContentsAscomPurpleAndroidCatalogDbPostContent(_collectionpostContents);
                final CatalogPost _result;
                // Uses the first row only. An empty cursor skips straight to a null result.
                if (_cursor.moveToFirst()) {
                  final String _tmpId;
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                  final int _tmpVersion;
                  _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                  final String _tmpName;
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                  final String _tmpAlias;
                  if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                  } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                  }
                  final String _tmpExternalId;
                  if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _tmpExternalId = null;
                  } else {
                    _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                  }
                  final long _tmpPublicationDate;
                  _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                  final String _tmpProductId;
                  if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                  } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                  }
                  final boolean _tmpIsPurchasable;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
                  _tmpIsPurchasable = _tmp != 0;
                  final boolean _tmpIsPurchased;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
                  _tmpIsPurchased = _tmp_1 != 0;
                  final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                  final String _tmp_2;
                  _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
                  _tmpPurchasedBy = converters.convertStringToPurchaseOptions(_tmp_2);
                  final boolean _tmpDeleteOnLogout;
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
                  _tmpDeleteOnLogout = _tmp_3 != 0;
                  final Map<String, String> _tmpProperties;
                  final String _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfProperties)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfProperties);
                  }
                  final Map<String, String> _tmp_5;
                  if (_tmp_4 == null) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = converters.convertStringToMapOfStrings(_tmp_4);
                  }
                  if (_tmp_5 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                  } else {
                    _tmpProperties = _tmp_5;
                  }
                  final String _tmpPublicationId;
                  _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                  final Publication _tmpPublicationCollection;
                  final String _tmpKey_2;
                  _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
                  _tmpPublicationCollection = _collectionpublication.get(_tmpKey_2);
                  final ArrayList<PostContent> _tmpPostContentsCollection;
                  final String _tmpKey_3;
                  _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                  _tmpPostContentsCollection = _collectionpostContents.get(_tmpKey_3);
                  _result = new CatalogPost(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpDeleteOnLogout,_tmpProperties,_tmpPublicationId,_tmpPublicationCollection,_tmpPostContentsCollection);
                } else {
                  // A null result is still a successful read, so the transaction is committed as
                  // normal.
                  _result = null;
                }
                database.setTransactionSuccessful();
                return _result;
              } finally {
                _cursor.close();
                _statement.release();
              }
            } finally {
              database.endTransaction();
            }
        }
      }, $completion);
    }

    // A blocking version of `findById` that returns the post, or null, directly to the caller. It
    // is for use on a worker thread.
    @Override
    public CatalogPost findByIdNow(final String id) {
      final String _sql = "SELECT * from posts WHERE id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindString(_argIndex, id);
      // The main-thread check runs after the statement is acquired and bound. If the check throws,
      // the statement is never released by this method.
      database.assertNotMainThread();
      database.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsPurchasable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
          final int _cursorIndexOfPurchasedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
          final int _cursorIndexOfDeleteOnLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
          final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
          final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
          final androidx.collection.ArrayMap<String, Publication> _collectionpublication = new androidx.collection.ArrayMap<String, Publication>();
          final androidx.collection.ArrayMap<String, ArrayList<PostContent>> _collectionpostContents = new androidx.collection.ArrayMap<String, ArrayList<PostContent>>();
          // This uses the same two-pass scheme as the suspending lookup: collect the keys, rewind,
          // fill both relation maps, then build at most one post.
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
            _collectionpublication.put(_tmpKey, null);
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            if (!_collectionpostContents.containsKey(_tmpKey_1)) {
              _collectionpostContents.put(_tmpKey_1, new ArrayList<PostContent>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshippublicationsAscomPurpleAndroidCatalogDbCatalogPublication(_collectionpublication);
          __fetchRelationshippostContentsAscomPurpleAndroidCatalogDbPostContent(_collectionpostContents);
          final CatalogPost _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final long _tmpPublicationDate;
            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final boolean _tmpIsPurchasable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
            _tmpIsPurchasable = _tmp != 0;
            final boolean _tmpIsPurchased;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
            _tmpIsPurchased = _tmp_1 != 0;
            final Set<CatalogPurchaseOption> _tmpPurchasedBy;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
            _tmpPurchasedBy = converters.convertStringToPurchaseOptions(_tmp_2);
            final boolean _tmpDeleteOnLogout;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
            _tmpDeleteOnLogout = _tmp_3 != 0;
            final Map<String, String> _tmpProperties;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfProperties)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfProperties);
            }
            final Map<String, String> _tmp_5;
            if (_tmp_4 == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = converters.convertStringToMapOfStrings(_tmp_4);
            }
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
            } else {
              _tmpProperties = _tmp_5;
            }
            final String _tmpPublicationId;
            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
            final Publication _tmpPublicationCollection;
            final String _tmpKey_2;
            _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
            _tmpPublicationCollection = _collectionpublication.get(_tmpKey_2);
            final ArrayList<PostContent> _tmpPostContentsCollection;
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpPostContentsCollection = _collectionpostContents.get(_tmpKey_3);
            _result = new CatalogPost(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpDeleteOnLogout,_tmpProperties,_tmpPublicationId,_tmpPublicationCollection,_tmpPostContentsCollection);
          } else {
            _result = null;
          }
          database.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      } finally {
        database.endTransaction();
      }
    }

    // Returns a flow that emits the post with this id, or null, each time it is queried. The
    // statement is bound once here and reused by every re-query.
    @Override
    public Flow<CatalogPost> observeByPostId(final String id) {
      final String _sql = "SELECT * from posts WHERE id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindString(_argIndex, id);
      // The flow re-runs the query whenever any of these three tables changes. This means edits to
      // a post's publication or contents also produce a new emission, not only edits to `posts`.
      return CoroutinesRoom.createFlow(database, true, new String[] {"publications","post_contents","posts"}, new Callable<CatalogPost>() {
        @Override
        @Nullable
        public CatalogPost call() {
            // Each emission reads the post and its relations inside its own transaction.
            database.beginTransaction();
            try {
              final Cursor _cursor = DBUtil.query(database, _statement, true, null);
              try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                final int _cursorIndexOfPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
                final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                final int _cursorIndexOfIsPurchasable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
                final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
                final int _cursorIndexOfPurchasedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
                final int _cursorIndexOfDeleteOnLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
                final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                final ArrayMap<String, Publication> _collectionpublication = new ArrayMap<String, Publication>();
                final ArrayMap<String, ArrayList<PostContent>> _collectionpostContents = new ArrayMap<String, ArrayList<PostContent>>();
                while (_cursor.moveToNext()) {
                  final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
                  _collectionpublication.put(_tmpKey, null);
                  final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                  if (!_collectionpostContents.containsKey(_tmpKey_1)) {
                    _collectionpostContents.put(_tmpKey_1, new ArrayList<PostContent>());
                  }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshippublicationsAscomPurpleAndroidCatalogDbCatalogPublication(_collectionpublication);
                __fetchRelationshippostContentsAscomPurpleAndroidCatalogDbPostContent(_collectionpostContents);
                final CatalogPost _result;
                if (_cursor.moveToFirst()) {
                  final String _tmpId;
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                  final int _tmpVersion;
                  _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                  final String _tmpName;
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                  final String _tmpAlias;
                  if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                  } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                  }
                  final String _tmpExternalId;
                  if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _tmpExternalId = null;
                  } else {
                    _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                  }
                  final long _tmpPublicationDate;
                  _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                  final String _tmpProductId;
                  if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                  } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                  }
                  final boolean _tmpIsPurchasable;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
                  _tmpIsPurchasable = _tmp != 0;
                  final boolean _tmpIsPurchased;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
                  _tmpIsPurchased = _tmp_1 != 0;
                  final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                  final String _tmp_2;
                  _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
                  _tmpPurchasedBy = converters.convertStringToPurchaseOptions(_tmp_2);
                  final boolean _tmpDeleteOnLogout;
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
                  _tmpDeleteOnLogout = _tmp_3 != 0;
                  final Map<String, String> _tmpProperties;
                  final String _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfProperties)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfProperties);
                  }
                  final Map<String, String> _tmp_5;
                  if (_tmp_4 == null) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = converters.convertStringToMapOfStrings(_tmp_4);
                  }
                  if (_tmp_5 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                  } else {
                    _tmpProperties = _tmp_5;
                  }
                  final String _tmpPublicationId;
                  _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                  final Publication _tmpPublicationCollection;
                  final String _tmpKey_2;
                  _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
                  _tmpPublicationCollection = _collectionpublication.get(_tmpKey_2);
                  final ArrayList<PostContent> _tmpPostContentsCollection;
                  final String _tmpKey_3;
                  _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                  _tmpPostContentsCollection = _collectionpostContents.get(_tmpKey_3);
                  _result = new CatalogPost(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpDeleteOnLogout,_tmpProperties,_tmpPublicationId,_tmpPublicationCollection,_tmpPostContentsCollection);
                } else {
                  _result = null;
                }
                database.setTransactionSuccessful();
                return _result;
              } finally {
                // Only the cursor is closed after each run. The statement has to stay alive for
                // the next emission.
                _cursor.close();
              }
            } finally {
              database.endTransaction();
            }
        }

        // The bound statement is released only when this callable is garbage-collected, because
        // the flow may run `call` many times over its life.
        @Override
        protected void finalize() {
            _statement.release();
        }
      });
    }

    // Rewrites the stored row that has the post's id, using all of the entity's fields. If no row
    // has that id, nothing changes and no error is raised.
    @Override
    public void update(final CatalogPostEntity post) {
      database.assertNotMainThread();
      database.beginTransaction();
      try {
        // `handle` binds the entity and runs the `UPDATE OR ABORT`. A constraint violation throws,
        // and the transaction is then rolled back instead of committed.
        updateAdapter.handle(post);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }
}
