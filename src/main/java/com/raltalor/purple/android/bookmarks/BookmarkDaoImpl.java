/*
 * Stores, removes and reads bookmark rows in the `bookmarks` table of a Room database, converting
 * between PurpleBookmark objects and the table's 20 columns. Writes run synchronously inside a
 * transaction, through adapters built once in the constructor. Reads either run once on Room's
 * coroutine path via CoroutinesRoom.execute, or return a Flow that re-runs its query whenever the
 * table changes. Every read turns a row into an object the same way: nullable columns become null,
 * 0/1 integer columns become booleans, and the customData text is parsed by the shared converter.
 * Each one-shot read takes a pooled query, binds its arguments, and releases the query only after
 * the cursor is closed.
 */
package com.raltalor.purple.android.bookmarks;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;

/**
 * Implements PurpleBookmarkDao for one RoomDatabase. Every field is final and set during
 * construction, so each call works only with the database handle, the three entity adapters, the
 * shared delete statement and the converter built here.
 */
public final class BookmarkDaoImpl implements PurpleBookmarkDao {
  /**
   * Database handle shared by every operation here. The constructor passes it to each adapter, and
   * each read method uses it both to run its cursor query and to schedule coroutine or Flow work.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT for one PurpleBookmark together with its binding. save() uses it, and save()
   * wraps every use in a transaction.
   */
  private final EntityInsertionAdapter<PurpleBookmark> __insertionAdapterOfPurpleBookmark;

  /**
   * Adapter whose statement deletes one row, matched by the entity's id only. delete() uses it,
   * and its handle() result is the number of rows removed.
   */
  private final EntityDeletionOrUpdateAdapter<PurpleBookmark> __deletionAdapterOfPurpleBookmark;

  /**
   * Adapter whose statement rewrites all 20 columns of the row whose id equals the entity's id.
   * Its bind step fills 21 placeholders because the id appears both in SET and in WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<PurpleBookmark> __updateAdapterOfPurpleBookmark;

  /**
   * Shared statement whose SQL deletes by id. As a SharedSQLiteStatement it hands out one compiled
   * statement through acquire and takes it back through release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmark;

  /**
   * One converter instance, used in both directions. The insert and update binds call toJson2 to
   * turn the customData map into text, and every read calls fromJson2 to rebuild the map, so a
   * saved bookmark survives the round trip only if these two calls invert each other.
   */
  private final CustomDataConverter converter = new CustomDataConverter();

  /**
   * Builds every adapter against the same database, so they all share its connection and
   * transaction state. Each adapter supplies its SQL text in createQuery() and fills that SQL's
   * placeholders from an entity in bind().
   */
  public BookmarkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: its placeholder order in createQuery() must match the index numbers used
    // in bind(), column for column.
    this.__insertionAdapterOfPurpleBookmark = new EntityInsertionAdapter<PurpleBookmark>(__db) {
      @Override
      protected String createQuery() {
        // Twenty columns and twenty placeholders, in the same order as the bind indexes below,
        // from id at 1 to customData at 20. OR ABORT means a constraint conflict, such as an
        // existing row with the same unique key, makes the statement fail and throw instead of
        // replacing the row.
        return "INSERT OR ABORT INTO `bookmarks` (`id`,`issue_id`,`content_name`,`issue_type`,`section`,`title`,`page`,`page_label`,`note`,`thumbnail_path`,`presenter`,`state`,`created`,`legacy`,`pageId`,`pageAlias`,`sharingEnabled`,`sharingText`,`sharingUrl`,`customData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity field to each placeholder, in index order. Nullable fields are checked
      // first and get bindNull, so SQL NULL is stored rather than a string or a number. The id,
      // issueType and customData text are bound without a null check, and the two flags are
      // primitive booleans.
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PurpleBookmark entity) {
        // The id is bound directly, with no null branch. Every read below also takes the id
        // without an isNull check, so write and read both depend on the id always being present.
        statement.bindString(1, entity.getId());
        // Nullable pattern: a null getter result stores SQL NULL in the column. For example, an
        // entity with no issue id is stored with issue_id NULL, and the read methods then map that
        // NULL back to null.
        if (entity.getIssueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIssueId());
        }
        if (entity.getContentName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContentName());
        }
        // issueType has no null branch. The read side likewise takes issue_type with a plain
        // getString and no isNull check.
        statement.bindString(4, entity.getIssueType());
        if (entity.getSection() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSection());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        // The page index is a nullable boxed Integer. When present it is widened to long for
        // bindLong, so page 7 is stored as the integer 7.
        if (entity.getPageIndex() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPageIndex());
        }
        if (entity.getPageLabel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageLabel());
        }
        if (entity.getNote() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNote());
        }
        if (entity.getThumbnailPath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThumbnailPath());
        }
        if (entity.getPresenter() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPresenter());
        }
        // state is stored as raw bytes with bindBlob. Reads return it as a byte array through
        // getBlob, or null when the column is NULL.
        if (entity.getState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, entity.getState());
        }
        // created is a nullable Long and is bound as a 64-bit integer when present. Reads keep it
        // boxed, so a missing timestamp comes back as null and not as 0.
        if (entity.getCreated() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getCreated());
        }
        // A boolean becomes 1 or 0 because SQLite has no boolean type. The read side maps any
        // nonzero value back to true.
        statement.bindLong(14, entity.getLegacy() ? 1L : 0L);
        if (entity.getPageId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPageId());
        }
        if (entity.getPageAlias() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPageAlias());
        }
        // Same encoding as legacy: true is stored as 1 and false as 0.
        statement.bindLong(17, entity.getSharingEnabled() ? 1L : 0L);
        if (entity.getSharingText() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSharingText());
        }
        if (entity.getSharingUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSharingUrl());
        }
        // The map is turned into text with toJson2 before binding. The column then holds whatever
        // string the converter produces, and the read methods feed that string back through
        // fromJson2.
        statement.bindString(20, converter.toJson2(entity.getCustomData()));
      }
    };
    // Deletion adapter: binds only the key column, so the other fields of the entity passed in
    // play no part in which row is removed.
    this.__deletionAdapterOfPurpleBookmark = new EntityDeletionOrUpdateAdapter<PurpleBookmark>(__db) {
      @Override
      protected String createQuery() {
        // Matches by id only. An entity whose other fields are out of date still deletes the
        // stored row as long as its id matches.
        return "DELETE FROM `bookmarks` WHERE `id` = ?";
      }

      // One placeholder, bound from the entity's id.
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PurpleBookmark entity) {
        // The id is bound without a null check, the same as in the insert.
        statement.bindString(1, entity.getId());
      }
    };
    // Update adapter: binds placeholders 1 to 20 exactly like the insert, then the id once more
    // for the WHERE clause.
    this.__updateAdapterOfPurpleBookmark = new EntityDeletionOrUpdateAdapter<PurpleBookmark>(__db) {
      @Override
      protected String createQuery() {
        // SET covers all 20 columns, so every stored field is overwritten with the entity's
        // current values, including nulls. OR ABORT makes a constraint conflict fail the statement
        // instead of silently skipping it.
        return "UPDATE OR ABORT `bookmarks` SET `id` = ?,`issue_id` = ?,`content_name` = ?,`issue_type` = ?,`section` = ?,`title` = ?,`page` = ?,`page_label` = ?,`note` = ?,`thumbnail_path` = ?,`presenter` = ?,`state` = ?,`created` = ?,`legacy` = ?,`pageId` = ?,`pageAlias` = ?,`sharingEnabled` = ?,`sharingText` = ?,`sharingUrl` = ?,`customData` = ? WHERE `id` = ?";
      }

      // Same binding order as the insert for 1 to 20, so a change to one column list must be made
      // in the other as well.
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PurpleBookmark entity) {
        statement.bindString(1, entity.getId());
        if (entity.getIssueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIssueId());
        }
        if (entity.getContentName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContentName());
        }
        // issueType has no null branch here either, mirroring the insert.
        statement.bindString(4, entity.getIssueType());
        if (entity.getSection() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSection());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        if (entity.getPageIndex() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPageIndex());
        }
        if (entity.getPageLabel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageLabel());
        }
        if (entity.getNote() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNote());
        }
        if (entity.getThumbnailPath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThumbnailPath());
        }
        if (entity.getPresenter() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPresenter());
        }
        if (entity.getState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, entity.getState());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getCreated());
        }
        // Flags use the same 1/0 encoding as the insert, so updated rows read back the same way.
        statement.bindLong(14, entity.getLegacy() ? 1L : 0L);
        if (entity.getPageId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPageId());
        }
        if (entity.getPageAlias() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPageAlias());
        }
        statement.bindLong(17, entity.getSharingEnabled() ? 1L : 0L);
        if (entity.getSharingText() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSharingText());
        }
        if (entity.getSharingUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSharingUrl());
        }
        // The map is turned into text by the same converter call the insert uses, so updated and
        // inserted rows hold the same text format.
        statement.bindString(20, converter.toJson2(entity.getCustomData()));
        // The id goes in a second time, as the WHERE value. Because placeholder 1 gets the same
        // id, the statement becomes, for example, SET id = 'b1' … WHERE id = 'b1': it finds the
        // row by id and never changes that row's id.
        statement.bindString(21, entity.getId());
      }
    };
    // Statement object for deleting by id. It defines only the SQL, and a caller binds the id
    // after acquire().
    this.__preparedStmtOfDeleteBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The table and column names are unquoted here, while the adapters quote them in
        // backticks; both forms name the same table and column.
        final String _query = "DELETE FROM bookmarks WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the JDK's shared immutable empty list, so any attempt to add to the result throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  /**
   * Inserts one bookmark and returns nothing. Success is signalled by the absence of an exception.
   */
  @Override
  public void save(final PurpleBookmark bookmark) {
    // Blocking write: this check rejects a call made while a coroutine-based Room transaction is
    // suspended, so the synchronous transaction below does not nest inside it.
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before the try block, so endTransaction in finally runs only when
    // it was actually opened.
    __db.beginTransaction();
    try {
      // The adapter binds every field of the bookmark through the insert bind above and executes
      // the insert.
      __insertionAdapterOfPurpleBookmark.insert(bookmark);
      // Reached only when the insert did not throw. On an OR ABORT conflict or a bind error this
      // step is skipped, endTransaction rolls the transaction back, and the exception reaches the
      // caller.
      __db.setTransactionSuccessful();
    } finally {
      // Always closes the transaction. It commits when it was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the stored row with the bookmark's id and returns how many rows were removed, which is
   * 0 when no row has that id.
   */
  @Override
  public int delete(final PurpleBookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the id through the deletion adapter, runs the DELETE and returns the count
      // of changed rows.
      int _result = __deletionAdapterOfPurpleBookmark.handle(bookmark);
      // Marks success before returning. Without this step the finally block would roll the delete
      // back even though the count had already been computed.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs after the return value is computed but before it reaches the caller, so the count is
      // only reported once the transaction has ended.
      __db.endTransaction();
    }
  }

  /**
   * Returns a Flow of every bookmark on one page of one issue. The list is emitted again each time
   * the bookmarks table changes.
   */
  @Override
  public Flow<List<PurpleBookmark>> observeBookmarks(final String issueId,
      final int page) {
    // Both conditions must match. A row with NULL issue_id or NULL page never satisfies `=`, so
    // such rows are never emitted.
    final String _sql = "SELECT * FROM bookmarks WHERE issue_id = ? AND page = ?";
    // Takes a pooled query sized for two arguments. This one query object stays with the Flow for
    // as long as the Flow exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bound once, when observeBookmarks is called. Every later re-run of the query uses the same
    // issue id and page.
    _statement.bindString(_argIndex, issueId);
    _argIndex = 2;
    // The int page is widened to long for binding, so page 3 is compared as the integer 3.
    _statement.bindLong(_argIndex, page);
    // Watches the table named here. When a write invalidates `bookmarks`, Room runs call() again
    // and emits the new list. The false flag means the query does not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookmarks"},
        new Callable<List<PurpleBookmark>>() {
          @Override
          public List<PurpleBookmark> call() throws Exception {
            // Runs the bound query on the database with no cancellation signal. The cursor is used
            // directly, without a copy.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              // Columns are looked up by name because SELECT * does not fix the column order in
              // the query text. Each lookup throws if the named column is missing from the result.
              final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
              final int _cursorIndexOfContentName = CursorUtil.getColumnIndexOrThrow(_cursor, "content_name");
              final int _cursorIndexOfIssueType = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_type");
              final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
              final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
              final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
              final int _cursorIndexOfPageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "page_label");
              final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
              final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
              final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
              final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
              final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
              final int _cursorIndexOfLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy");
              final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
              final int _cursorIndexOfPageAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "pageAlias");
              final int _cursorIndexOfSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingEnabled");
              final int _cursorIndexOfSharingText = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingText");
              final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
              final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
              // Sized to the row count up front, so adding rows never has to grow the list. A
              // query with no matches yields an empty list, never null.
              final List<PurpleBookmark> _result = new ArrayList<PurpleBookmark>(_cursor.getCount());
              // One PurpleBookmark per row, in the order the cursor returns them. The SQL has no
              // ORDER BY, so that order is whatever SQLite produces.
              while (_cursor.moveToNext()) {
                final PurpleBookmark _item;
                final String _tmpId;
                // The id is read without an isNull check, matching the insert, which never binds
                // NULL for it.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpIssueId;
                // isNull is checked before getString, so a NULL column maps to a Java null rather
                // than to whatever the cursor returns for NULL.
                if (_cursor.isNull(_cursorIndexOfIssueId)) {
                  _tmpIssueId = null;
                } else {
                  _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
                }
                final String _tmpContentName;
                if (_cursor.isNull(_cursorIndexOfContentName)) {
                  _tmpContentName = null;
                } else {
                  _tmpContentName = _cursor.getString(_cursorIndexOfContentName);
                }
                final String _tmpIssueType;
                // issue_type is read without an isNull check, matching the insert, which binds it
                // without one.
                _tmpIssueType = _cursor.getString(_cursorIndexOfIssueType);
                final String _tmpSection;
                if (_cursor.isNull(_cursorIndexOfSection)) {
                  _tmpSection = null;
                } else {
                  _tmpSection = _cursor.getString(_cursorIndexOfSection);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                // The page is kept boxed, so a NULL page stays null instead of becoming 0.
                final Integer _tmpPageIndex;
                if (_cursor.isNull(_cursorIndexOfPageIndex)) {
                  _tmpPageIndex = null;
                } else {
                  // Read with getInt although it was written with bindLong. Page numbers within
                  // int range come back unchanged, for example 12 stays 12.
                  _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
                }
                final String _tmpPageLabel;
                if (_cursor.isNull(_cursorIndexOfPageLabel)) {
                  _tmpPageLabel = null;
                } else {
                  _tmpPageLabel = _cursor.getString(_cursorIndexOfPageLabel);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                  _tmpNote = null;
                } else {
                  _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final String _tmpThumbnailPath;
                if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                  _tmpThumbnailPath = null;
                } else {
                  _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                }
                final String _tmpPresenter;
                if (_cursor.isNull(_cursorIndexOfPresenter)) {
                  _tmpPresenter = null;
                } else {
                  _tmpPresenter = _cursor.getString(_cursorIndexOfPresenter);
                }
                // The blob is copied out as a byte array, or left null when the column is NULL.
                final byte[] _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                  _tmpState = null;
                } else {
                  _tmpState = _cursor.getBlob(_cursorIndexOfState);
                }
                final Long _tmpCreated;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                  _tmpCreated = null;
                } else {
                  _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                }
                // legacy is read as an int and turned into a boolean. For example, stored 1 gives
                // true, stored 0 gives false, and any other nonzero value also gives true.
                final boolean _tmpLegacy;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLegacy);
                _tmpLegacy = _tmp != 0;
                final String _tmpPageId;
                if (_cursor.isNull(_cursorIndexOfPageId)) {
                  _tmpPageId = null;
                } else {
                  _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
                }
                final String _tmpPageAlias;
                if (_cursor.isNull(_cursorIndexOfPageAlias)) {
                  _tmpPageAlias = null;
                } else {
                  _tmpPageAlias = _cursor.getString(_cursorIndexOfPageAlias);
                }
                final boolean _tmpSharingEnabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSharingEnabled);
                // The same nonzero test decides sharingEnabled.
                _tmpSharingEnabled = _tmp_1 != 0;
                final String _tmpSharingText;
                if (_cursor.isNull(_cursorIndexOfSharingText)) {
                  _tmpSharingText = null;
                } else {
                  _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
                }
                final String _tmpSharingUrl;
                if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
                  _tmpSharingUrl = null;
                } else {
                  _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
                }
                final String _tmpJsonData;
                // customData is read with no isNull check; the string goes straight to the
                // converter.
                _tmpJsonData = _cursor.getString(_cursorIndexOfCustomData);
                // Rebuilds the map from the stored text, using the same converter instance that
                // turned it into text on insert and update.
                final Map<String, String> _tmpCustomData = converter.fromJson2(_tmpJsonData);
                // The constructor arguments are positional. Their order, id first and customData
                // last, must match PurpleBookmark's constructor exactly, or values land in the
                // wrong fields.
                _item = new PurpleBookmark(_tmpId,_tmpIssueId,_tmpContentName,_tmpIssueType,_tmpSection,_tmpTitle,_tmpPageIndex,_tmpPageLabel,_tmpNote,_tmpThumbnailPath,_tmpPresenter,_tmpState,_tmpCreated,_tmpLegacy,_tmpPageId,_tmpPageAlias,_tmpSharingEnabled,_tmpSharingText,_tmpSharingUrl,_tmpCustomData);
                _result.add(_item);
              }
              // The list is returned as the Flow's next emission.
              return _result;
            } finally {
              // Only the cursor is closed here. The query object is reused on the next re-run, so
              // it is released in finalize instead.
              _cursor.close();
            }
          }

          // The flow re-runs this query on every table change, so the statement is released only here.
          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Counts bookmark rows. In Java this suspend function takes the Continuation and returns Object:
   * either the count itself or a marker that the call has suspended and will resume through the
   * continuation.
   */
  @Override
  public Object countBookmarks(final Continuation<? super Long> continuation) {
    // count(id) counts only rows whose id is not NULL. Every row written through the insert above
    // has a bound id.
    final String _sql = "SELECT count(id) FROM bookmarks";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is created here and handed to CoroutinesRoom.execute. The query inside call()
    // itself is given null.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs call() through Room's coroutine path, not in a transaction, and resumes the caller's
    // continuation with its result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The aggregate comes back as a single column at index 0.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0);
          } else {
            // Falls back to 0 when the cursor has no first row.
            _result = 0L;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, so the query is never
          // returned to the pool while a cursor still reads from it.
          _cursor.close();
          // Gives the query object back to Room's pool. After this point it must not be used
          // again.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every bookmark in the table, with no filter and no ORDER BY.
   */
  @Override
  public Object getAllBookmarks(final Continuation<? super List<PurpleBookmark>> continuation) {
    // The columns are listed explicitly, aliased to their own names, in the same order as the
    // constructor fields. That fixed order is what makes the constant indexes below valid.
    final String _sql = "SELECT `bookmarks`.`id` AS `id`, `bookmarks`.`issue_id` AS `issue_id`, `bookmarks`.`content_name` AS `content_name`, `bookmarks`.`issue_type` AS `issue_type`, `bookmarks`.`section` AS `section`, `bookmarks`.`title` AS `title`, `bookmarks`.`page` AS `page`, `bookmarks`.`page_label` AS `page_label`, `bookmarks`.`note` AS `note`, `bookmarks`.`thumbnail_path` AS `thumbnail_path`, `bookmarks`.`presenter` AS `presenter`, `bookmarks`.`state` AS `state`, `bookmarks`.`created` AS `created`, `bookmarks`.`legacy` AS `legacy`, `bookmarks`.`pageId` AS `pageId`, `bookmarks`.`pageAlias` AS `pageAlias`, `bookmarks`.`sharingEnabled` AS `sharingEnabled`, `bookmarks`.`sharingText` AS `sharingText`, `bookmarks`.`sharingUrl` AS `sharingUrl`, `bookmarks`.`customData` AS `customData` FROM bookmarks";
    // No arguments; the query is released in the finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurpleBookmark>>() {
      @Override
      public List<PurpleBookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The index is fixed by the column's position in the SELECT list, with id at 0. Moving
          // or adding a column in that SQL means renumbering every index here, because nothing
          // looks columns up by name.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfIssueId = 1;
          final int _cursorIndexOfContentName = 2;
          final int _cursorIndexOfIssueType = 3;
          final int _cursorIndexOfSection = 4;
          final int _cursorIndexOfTitle = 5;
          final int _cursorIndexOfPageIndex = 6;
          final int _cursorIndexOfPageLabel = 7;
          final int _cursorIndexOfNote = 8;
          final int _cursorIndexOfThumbnailPath = 9;
          final int _cursorIndexOfPresenter = 10;
          final int _cursorIndexOfState = 11;
          final int _cursorIndexOfCreated = 12;
          final int _cursorIndexOfLegacy = 13;
          final int _cursorIndexOfPageId = 14;
          final int _cursorIndexOfPageAlias = 15;
          final int _cursorIndexOfSharingEnabled = 16;
          final int _cursorIndexOfSharingText = 17;
          final int _cursorIndexOfSharingUrl = 18;
          // customData is the last column, at position 19, matching the twentieth entry in the
          // SELECT list.
          final int _cursorIndexOfCustomData = 19;
          // Presized to the row count; an empty table yields an empty list.
          final List<PurpleBookmark> _result = new ArrayList<PurpleBookmark>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurpleBookmark _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpIssueId;
            if (_cursor.isNull(_cursorIndexOfIssueId)) {
              _tmpIssueId = null;
            } else {
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            }
            final String _tmpContentName;
            if (_cursor.isNull(_cursorIndexOfContentName)) {
              _tmpContentName = null;
            } else {
              _tmpContentName = _cursor.getString(_cursorIndexOfContentName);
            }
            final String _tmpIssueType;
            _tmpIssueType = _cursor.getString(_cursorIndexOfIssueType);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpPageIndex;
            if (_cursor.isNull(_cursorIndexOfPageIndex)) {
              _tmpPageIndex = null;
            } else {
              _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
            }
            final String _tmpPageLabel;
            if (_cursor.isNull(_cursorIndexOfPageLabel)) {
              _tmpPageLabel = null;
            } else {
              _tmpPageLabel = _cursor.getString(_cursorIndexOfPageLabel);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final String _tmpPresenter;
            if (_cursor.isNull(_cursorIndexOfPresenter)) {
              _tmpPresenter = null;
            } else {
              _tmpPresenter = _cursor.getString(_cursorIndexOfPresenter);
            }
            final byte[] _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getBlob(_cursorIndexOfState);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final boolean _tmpLegacy;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLegacy);
            _tmpLegacy = _tmp != 0;
            final String _tmpPageId;
            if (_cursor.isNull(_cursorIndexOfPageId)) {
              _tmpPageId = null;
            } else {
              _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            }
            final String _tmpPageAlias;
            if (_cursor.isNull(_cursorIndexOfPageAlias)) {
              _tmpPageAlias = null;
            } else {
              _tmpPageAlias = _cursor.getString(_cursorIndexOfPageAlias);
            }
            final boolean _tmpSharingEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharingEnabled);
            _tmpSharingEnabled = _tmp_1 != 0;
            final String _tmpSharingText;
            if (_cursor.isNull(_cursorIndexOfSharingText)) {
              _tmpSharingText = null;
            } else {
              _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
            }
            final String _tmpSharingUrl;
            if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
              _tmpSharingUrl = null;
            } else {
              _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
            }
            final String _tmpJsonData;
            // The customData string is read by fixed index and, as in the other reads, passed to
            // the converter without a null check.
            _tmpJsonData = _cursor.getString(_cursorIndexOfCustomData);
            final Map<String, String> _tmpCustomData = converter.fromJson2(_tmpJsonData);
            // Same positional constructor call as in every other read, so all read methods build
            // bookmarks identically from the same row.
            _item = new PurpleBookmark(_tmpId,_tmpIssueId,_tmpContentName,_tmpIssueType,_tmpSection,_tmpTitle,_tmpPageIndex,_tmpPageLabel,_tmpNote,_tmpThumbnailPath,_tmpPresenter,_tmpState,_tmpCreated,_tmpLegacy,_tmpPageId,_tmpPageAlias,_tmpSharingEnabled,_tmpSharingText,_tmpSharingUrl,_tmpCustomData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor is closed, the same order as in countBookmarks.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every bookmark whose issue_id equals the given id, read once rather than observed.
   */
  @Override
  public Object getBookmarksForIssue(final String issueId,
      final Continuation<? super List<PurpleBookmark>> continuation) {
    // `issue_id = ?` never matches a NULL issue_id, so bookmarks stored without an issue are never
    // returned here.
    final String _sql = "SELECT * FROM bookmarks WHERE issue_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The issue id is bound as text at position 1, the only placeholder.
    _statement.bindString(_argIndex, issueId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurpleBookmark>>() {
      @Override
      public List<PurpleBookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
          final int _cursorIndexOfContentName = CursorUtil.getColumnIndexOrThrow(_cursor, "content_name");
          final int _cursorIndexOfIssueType = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_type");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfPageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "page_label");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfPageAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "pageAlias");
          final int _cursorIndexOfSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingEnabled");
          final int _cursorIndexOfSharingText = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingText");
          final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
          final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
          // Presized; an issue with no bookmarks yields an empty list.
          final List<PurpleBookmark> _result = new ArrayList<PurpleBookmark>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurpleBookmark _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpIssueId;
            if (_cursor.isNull(_cursorIndexOfIssueId)) {
              _tmpIssueId = null;
            } else {
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            }
            final String _tmpContentName;
            if (_cursor.isNull(_cursorIndexOfContentName)) {
              _tmpContentName = null;
            } else {
              _tmpContentName = _cursor.getString(_cursorIndexOfContentName);
            }
            final String _tmpIssueType;
            _tmpIssueType = _cursor.getString(_cursorIndexOfIssueType);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpPageIndex;
            if (_cursor.isNull(_cursorIndexOfPageIndex)) {
              _tmpPageIndex = null;
            } else {
              _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
            }
            final String _tmpPageLabel;
            if (_cursor.isNull(_cursorIndexOfPageLabel)) {
              _tmpPageLabel = null;
            } else {
              _tmpPageLabel = _cursor.getString(_cursorIndexOfPageLabel);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final String _tmpPresenter;
            if (_cursor.isNull(_cursorIndexOfPresenter)) {
              _tmpPresenter = null;
            } else {
              _tmpPresenter = _cursor.getString(_cursorIndexOfPresenter);
            }
            final byte[] _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getBlob(_cursorIndexOfState);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final boolean _tmpLegacy;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLegacy);
            _tmpLegacy = _tmp != 0;
            final String _tmpPageId;
            if (_cursor.isNull(_cursorIndexOfPageId)) {
              _tmpPageId = null;
            } else {
              _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            }
            final String _tmpPageAlias;
            if (_cursor.isNull(_cursorIndexOfPageAlias)) {
              _tmpPageAlias = null;
            } else {
              _tmpPageAlias = _cursor.getString(_cursorIndexOfPageAlias);
            }
            final boolean _tmpSharingEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharingEnabled);
            _tmpSharingEnabled = _tmp_1 != 0;
            final String _tmpSharingText;
            if (_cursor.isNull(_cursorIndexOfSharingText)) {
              _tmpSharingText = null;
            } else {
              _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
            }
            final String _tmpSharingUrl;
            if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
              _tmpSharingUrl = null;
            } else {
              _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
            }
            final String _tmpJsonData;
            _tmpJsonData = _cursor.getString(_cursorIndexOfCustomData);
            // The customData text is turned back into a map by the shared converter.
            final Map<String, String> _tmpCustomData = converter.fromJson2(_tmpJsonData);
            _item = new PurpleBookmark(_tmpId,_tmpIssueId,_tmpContentName,_tmpIssueType,_tmpSection,_tmpTitle,_tmpPageIndex,_tmpPageLabel,_tmpNote,_tmpThumbnailPath,_tmpPresenter,_tmpState,_tmpCreated,_tmpLegacy,_tmpPageId,_tmpPageAlias,_tmpSharingEnabled,_tmpSharingText,_tmpSharingUrl,_tmpCustomData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released only after the whole result list is built and the cursor is closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs the same SQL with the same binding and row mapping as getBookmarksForIssue, so for the
   * same issue id both return the same rows.
   */
  @Override
  public Object getBookmarksByIssue(final String issueId,
      final Continuation<? super List<PurpleBookmark>> continuation) {
    // The same filter on issue_id; rows with NULL issue_id are excluded for the same reason.
    final String _sql = "SELECT * FROM bookmarks WHERE issue_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, issueId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurpleBookmark>>() {
      @Override
      public List<PurpleBookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
          final int _cursorIndexOfContentName = CursorUtil.getColumnIndexOrThrow(_cursor, "content_name");
          final int _cursorIndexOfIssueType = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_type");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfPageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "page_label");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfPageAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "pageAlias");
          final int _cursorIndexOfSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingEnabled");
          final int _cursorIndexOfSharingText = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingText");
          final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
          final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
          // Presized from the cursor's row count.
          final List<PurpleBookmark> _result = new ArrayList<PurpleBookmark>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurpleBookmark _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpIssueId;
            if (_cursor.isNull(_cursorIndexOfIssueId)) {
              _tmpIssueId = null;
            } else {
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            }
            final String _tmpContentName;
            if (_cursor.isNull(_cursorIndexOfContentName)) {
              _tmpContentName = null;
            } else {
              _tmpContentName = _cursor.getString(_cursorIndexOfContentName);
            }
            final String _tmpIssueType;
            _tmpIssueType = _cursor.getString(_cursorIndexOfIssueType);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpPageIndex;
            if (_cursor.isNull(_cursorIndexOfPageIndex)) {
              _tmpPageIndex = null;
            } else {
              _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
            }
            final String _tmpPageLabel;
            if (_cursor.isNull(_cursorIndexOfPageLabel)) {
              _tmpPageLabel = null;
            } else {
              _tmpPageLabel = _cursor.getString(_cursorIndexOfPageLabel);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final String _tmpPresenter;
            if (_cursor.isNull(_cursorIndexOfPresenter)) {
              _tmpPresenter = null;
            } else {
              _tmpPresenter = _cursor.getString(_cursorIndexOfPresenter);
            }
            final byte[] _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getBlob(_cursorIndexOfState);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final boolean _tmpLegacy;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLegacy);
            _tmpLegacy = _tmp != 0;
            final String _tmpPageId;
            if (_cursor.isNull(_cursorIndexOfPageId)) {
              _tmpPageId = null;
            } else {
              _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            }
            final String _tmpPageAlias;
            if (_cursor.isNull(_cursorIndexOfPageAlias)) {
              _tmpPageAlias = null;
            } else {
              _tmpPageAlias = _cursor.getString(_cursorIndexOfPageAlias);
            }
            final boolean _tmpSharingEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharingEnabled);
            _tmpSharingEnabled = _tmp_1 != 0;
            final String _tmpSharingText;
            if (_cursor.isNull(_cursorIndexOfSharingText)) {
              _tmpSharingText = null;
            } else {
              _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
            }
            final String _tmpSharingUrl;
            if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
              _tmpSharingUrl = null;
            } else {
              _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
            }
            final String _tmpJsonData;
            _tmpJsonData = _cursor.getString(_cursorIndexOfCustomData);
            final Map<String, String> _tmpCustomData = converter.fromJson2(_tmpJsonData);
            _item = new PurpleBookmark(_tmpId,_tmpIssueId,_tmpContentName,_tmpIssueType,_tmpSection,_tmpTitle,_tmpPageIndex,_tmpPageLabel,_tmpNote,_tmpThumbnailPath,_tmpPresenter,_tmpState,_tmpCreated,_tmpLegacy,_tmpPageId,_tmpPageAlias,_tmpSharingEnabled,_tmpSharingText,_tmpSharingUrl,_tmpCustomData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one bookmark by id. The result is the matching bookmark, or null when no row has that
   * id.
   */
  @Override
  public Object getBookmarkById(final String bookmarkId,
      final Continuation<? super PurpleBookmark> continuation) {
    // Filters on id. Only the first matching row is mapped below.
    final String _sql = "SELECT * FROM bookmarks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookmarkId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PurpleBookmark>() {
      @Override
      public PurpleBookmark call() throws Exception {
        // The cursor is opened once; at most one row is read from it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
          final int _cursorIndexOfContentName = CursorUtil.getColumnIndexOrThrow(_cursor, "content_name");
          final int _cursorIndexOfIssueType = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_type");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfPageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "page_label");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfPageAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "pageAlias");
          final int _cursorIndexOfSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingEnabled");
          final int _cursorIndexOfSharingText = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingText");
          final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
          final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
          // Assigned exactly once, in either branch of the test below.
          final PurpleBookmark _result;
          // moveToFirst returns false on an empty result, which sends the lookup to the null
          // branch. When it succeeds, only that first row is turned into a bookmark.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpIssueId;
            if (_cursor.isNull(_cursorIndexOfIssueId)) {
              _tmpIssueId = null;
            } else {
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            }
            final String _tmpContentName;
            if (_cursor.isNull(_cursorIndexOfContentName)) {
              _tmpContentName = null;
            } else {
              _tmpContentName = _cursor.getString(_cursorIndexOfContentName);
            }
            final String _tmpIssueType;
            _tmpIssueType = _cursor.getString(_cursorIndexOfIssueType);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpPageIndex;
            if (_cursor.isNull(_cursorIndexOfPageIndex)) {
              _tmpPageIndex = null;
            } else {
              _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
            }
            final String _tmpPageLabel;
            if (_cursor.isNull(_cursorIndexOfPageLabel)) {
              _tmpPageLabel = null;
            } else {
              _tmpPageLabel = _cursor.getString(_cursorIndexOfPageLabel);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final String _tmpPresenter;
            if (_cursor.isNull(_cursorIndexOfPresenter)) {
              _tmpPresenter = null;
            } else {
              _tmpPresenter = _cursor.getString(_cursorIndexOfPresenter);
            }
            final byte[] _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getBlob(_cursorIndexOfState);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final boolean _tmpLegacy;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLegacy);
            _tmpLegacy = _tmp != 0;
            final String _tmpPageId;
            if (_cursor.isNull(_cursorIndexOfPageId)) {
              _tmpPageId = null;
            } else {
              _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            }
            final String _tmpPageAlias;
            if (_cursor.isNull(_cursorIndexOfPageAlias)) {
              _tmpPageAlias = null;
            } else {
              _tmpPageAlias = _cursor.getString(_cursorIndexOfPageAlias);
            }
            final boolean _tmpSharingEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharingEnabled);
            _tmpSharingEnabled = _tmp_1 != 0;
            final String _tmpSharingText;
            if (_cursor.isNull(_cursorIndexOfSharingText)) {
              _tmpSharingText = null;
            } else {
              _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
            }
            final String _tmpSharingUrl;
            if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
              _tmpSharingUrl = null;
            } else {
              _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
            }
            final String _tmpJsonData;
            _tmpJsonData = _cursor.getString(_cursorIndexOfCustomData);
            final Map<String, String> _tmpCustomData = converter.fromJson2(_tmpJsonData);
            // Built with the same positional constructor call as the list reads, so a single
            // lookup and a list read map a row identically.
            _result = new PurpleBookmark(_tmpId,_tmpIssueId,_tmpContentName,_tmpIssueType,_tmpSection,_tmpTitle,_tmpPageIndex,_tmpPageLabel,_tmpNote,_tmpThumbnailPath,_tmpPresenter,_tmpState,_tmpCreated,_tmpLegacy,_tmpPageId,_tmpPageAlias,_tmpSharingEnabled,_tmpSharingText,_tmpSharingUrl,_tmpCustomData);
          } else {
            // No row with that id: the continuation is resumed with null, not with an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor is closed, whether a bookmark was found or not.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * One-shot version of observeBookmarks: the same SQL and binding, but it reads the page's
   * bookmarks once and does not watch the table.
   */
  @Override
  public Object getBookmarksForPage(final String issueId, final int page,
      final Continuation<? super List<PurpleBookmark>> continuation) {
    // Both issue_id and page must match. A row with NULL in either column is never returned.
    final String _sql = "SELECT * FROM bookmarks WHERE issue_id = ? AND page = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, issueId);
    _argIndex = 2;
    // The int page is widened to long, so page 5 is bound as 5L.
    _statement.bindLong(_argIndex, page);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs call() on Room's coroutine path outside a transaction and resumes the caller with the
    // list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurpleBookmark>>() {
      @Override
      public List<PurpleBookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
          final int _cursorIndexOfContentName = CursorUtil.getColumnIndexOrThrow(_cursor, "content_name");
          final int _cursorIndexOfIssueType = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_type");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfPageLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "page_label");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfPageAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "pageAlias");
          final int _cursorIndexOfSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingEnabled");
          final int _cursorIndexOfSharingText = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingText");
          final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
          final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
          // Presized; a page with no bookmarks yields an empty list.
          final List<PurpleBookmark> _result = new ArrayList<PurpleBookmark>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurpleBookmark _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpIssueId;
            if (_cursor.isNull(_cursorIndexOfIssueId)) {
              _tmpIssueId = null;
            } else {
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            }
            final String _tmpContentName;
            if (_cursor.isNull(_cursorIndexOfContentName)) {
              _tmpContentName = null;
            } else {
              _tmpContentName = _cursor.getString(_cursorIndexOfContentName);
            }
            final String _tmpIssueType;
            _tmpIssueType = _cursor.getString(_cursorIndexOfIssueType);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpPageIndex;
            if (_cursor.isNull(_cursorIndexOfPageIndex)) {
              _tmpPageIndex = null;
            } else {
              _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
            }
            final String _tmpPageLabel;
            if (_cursor.isNull(_cursorIndexOfPageLabel)) {
              _tmpPageLabel = null;
            } else {
              _tmpPageLabel = _cursor.getString(_cursorIndexOfPageLabel);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final String _tmpPresenter;
            if (_cursor.isNull(_cursorIndexOfPresenter)) {
              _tmpPresenter = null;
            } else {
              _tmpPresenter = _cursor.getString(_cursorIndexOfPresenter);
            }
            final byte[] _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getBlob(_cursorIndexOfState);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final boolean _tmpLegacy;
            final int _tmp;
            // legacy is read as an int, and the next step turns any nonzero value into true.
            _tmp = _cursor.getInt(_cursorIndexOfLegacy);
            _tmpLegacy = _tmp != 0;
            final String _tmpPageId;
            if (_cursor.isNull(_cursorIndexOfPageId)) {
              _tmpPageId = null;
            } else {
              _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            }
            final String _tmpPageAlias;
            if (_cursor.isNull(_cursorIndexOfPageAlias)) {
              _tmpPageAlias = null;
            } else {
              _tmpPageAlias = _cursor.getString(_cursorIndexOfPageAlias);
            }
            final boolean _tmpSharingEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharingEnabled);
            _tmpSharingEnabled = _tmp_1 != 0;
            final String _tmpSharingText;
            if (_cursor.isNull(_cursorIndexOfSharingText)) {
              _tmpSharingText = null;
            } else {
              _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
            }
            final String _tmpSharingUrl;
            if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
              _tmpSharingUrl = null;
            } else {
              _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
            }
            final String _tmpJsonData;
            _tmpJsonData = _cursor.getString(_cursorIndexOfCustomData);
            // The customData map is rebuilt from its text, the last field before the bookmark is
            // constructed.
            final Map<String, String> _tmpCustomData = converter.fromJson2(_tmpJsonData);
            _item = new PurpleBookmark(_tmpId,_tmpIssueId,_tmpContentName,_tmpIssueType,_tmpSection,_tmpTitle,_tmpPageIndex,_tmpPageLabel,_tmpNote,_tmpThumbnailPath,_tmpPresenter,_tmpState,_tmpCreated,_tmpLegacy,_tmpPageId,_tmpPageAlias,_tmpSharingEnabled,_tmpSharingText,_tmpSharingUrl,_tmpCustomData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query goes back to Room only after the cursor is closed, the same order
          // used by every one-shot read here.
          _statement.release();
        }
      }
    }, continuation);
  }
}
