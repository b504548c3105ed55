/*
 * Maps `preview_issues` rows to and from `CatalogPreviewIssueEntity` and assembles read results
 * into `PreviewIssue` objects that carry their publication, their catalog issue and their content
 * list. Writes run through Room insertion and update adapters inside explicit transactions. Every
 * read runs its main query, collects the foreign keys from the cursor, batch-loads the related
 * rows into `ArrayMap`s, then rewinds the cursor and builds the results. Loading an issue in turn
 * loads that issue's own publication and content list with the same two-pass technique. All reads
 * and writes share one `RoomDatabase` and one converter instance.
 */
package v3;

import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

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

import app.catalog.db.CatalogPreviewDao;
import app.catalog.db.CatalogPreviewIssueEntity;
import app.catalog.db.DatabaseCatalogIssue;
import app.catalog.db.IssueContent;
import app.catalog.db.PreviewIssue;
import app.catalog.db.Publication;

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption;
import com.raltalor.purple.android.catalog.db.catalog.CatalogTypeConverters;
import com.raltalor.purple.android.catalog.db.catalog.PublicationType;
import com.raltalor.purple.android.kiosk.purple.model.IssueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of `CatalogPreviewDao`; it overrides the abstract query methods with
 * hand-built SQL and wraps the parent's `accept` in a transaction.
 */
public final class PreviewIssueDao_Impl extends CatalogPreviewDao {
  /**
   * Database that owns every statement, cursor and transaction opened here; each adapter below is
   * bound to it in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CatalogPreviewIssueEntity> __insertAdapterOfCatalogPreviewIssueEntity;

  private final EntityInsertionAdapter<CatalogPreviewIssueEntity> __insertAdapterOfCatalogPreviewIssueEntity_1;

  private final EntityInsertionAdapter<CatalogPreviewIssueEntity> __insertAdapterOfCatalogPreviewIssueEntity_2;

  private final EntityDeletionOrUpdateAdapter<CatalogPreviewIssueEntity> __deleteAdapterOfCatalogPreviewIssueEntity;

  /**
   * Adapter behind `update`; its SQL matches rows on `id`.
   */
  private final EntityDeletionOrUpdateAdapter<CatalogPreviewIssueEntity> __updateAdapterOfCatalogPreviewIssueEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Single converter instance shared by all relation loaders to turn stored strings into enums,
   * option sets and property maps.
   */
  private final CatalogTypeConverters __catalogTypeConverters = new CatalogTypeConverters();

  /**
   * Builds the statement adapters once against the given database; each compiles its SQL lazily
   * and reuses the compiled statement across calls.
   */
  public PreviewIssueDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCatalogPreviewIssueEntity = new EntityInsertionAdapter<CatalogPreviewIssueEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `preview_issues` (`id`,`version`,`contentLength`,`issueId`,`publicationId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CatalogPreviewIssueEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getVersion());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, entity.getIssueId());
        statement.bindString(5, entity.getPublicationId());
      }
    };
    this.__insertAdapterOfCatalogPreviewIssueEntity_1 = new EntityInsertionAdapter<CatalogPreviewIssueEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `preview_issues` (`id`,`version`,`contentLength`,`issueId`,`publicationId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CatalogPreviewIssueEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getVersion());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, entity.getIssueId());
        statement.bindString(5, entity.getPublicationId());
      }
    };
    // Insertion adapter used by `insertAndReturnId`; with OR IGNORE, a row whose key conflicts
    // with an existing one is skipped rather than raising an error or replacing it.
    this.__insertAdapterOfCatalogPreviewIssueEntity_2 = new EntityInsertionAdapter<CatalogPreviewIssueEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind positions used in `bind` below: 1 `id`, 2 `version`, 3
        // `contentLength`, 4 `issueId`, 5 `publicationId`.
        return "INSERT OR IGNORE INTO `preview_issues` (`id`,`version`,`contentLength`,`issueId`,`publicationId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CatalogPreviewIssueEntity entity) {
        // Strings go through `bindString` and numbers through `bindLong`, so `version` is widened
        // to a long at position 2.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getVersion());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, entity.getIssueId());
        statement.bindString(5, entity.getPublicationId());
      }
    };
    this.__deleteAdapterOfCatalogPreviewIssueEntity = new EntityDeletionOrUpdateAdapter<CatalogPreviewIssueEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `preview_issues` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CatalogPreviewIssueEntity entity) {
        statement.bindString(1, entity.getId());
      }
    };
    // Update adapter that rewrites all five columns of the row whose `id` equals the entity's id.
    this.__updateAdapterOfCatalogPreviewIssueEntity = new EntityDeletionOrUpdateAdapter<CatalogPreviewIssueEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, and the surrounding
        // transaction in `update` then ends without being marked successful.
        return "UPDATE OR ABORT `preview_issues` SET `id` = ?,`version` = ?,`contentLength` = ?,`issueId` = ?,`publicationId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CatalogPreviewIssueEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getVersion());
        statement.bindLong(3, entity.getContentLength());
        statement.bindString(4, entity.getIssueId());
        statement.bindString(5, entity.getPublicationId());
        // Position 6 feeds the WHERE clause with the same id bound at position 1, so an update can
        // change every column except which row it targets; an entity with an unknown id matches
        // nothing.
        statement.bindString(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM preview_issues where id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity through the OR IGNORE adapter and returns SQLite's row id; when the insert
   * is ignored because of a conflict, Android reports -1 instead of a row id.
   */
  @Override
  public long insertAndReturnId(@NonNull final CatalogPreviewIssueEntity entity) {
    // Blocking writes must not run on a thread that holds a suspending Room transaction; Room
    // throws here rather than risk a deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertAdapterOfCatalogPreviewIssueEntity_2.insertAndReturnId(entity);
      // Marking success before `endTransaction` in the finally block is what commits; if the
      // insert throws, this line is skipped and the transaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to one entity inside its own transaction; the number of affected
   * rows is discarded, so updating a missing id succeeds silently.
   */
  @Override
  public void update(@NonNull final CatalogPreviewIssueEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCatalogPreviewIssueEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending read of every preview issue with all three relations attached; the list follows the
   * cursor's row order and is empty, not null, when the table is empty.
   */
  @Override
  public Object getAll(@NonNull final Continuation<? super List<PreviewIssue>> continuation) {
    // Columns are listed explicitly, so the body reads them by fixed position (0 `id`, 1
    // `version`, 2 `contentLength`, 3 `issueId`, 4 `publicationId`) instead of looking indices up
    // by name.
    final String _sql = "SELECT `id`, `version`, `contentLength`, `issueId`, `publicationId` from preview_issues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The `true` flag runs the callable as a transactional read, and the cancellation signal lets
    // Room abort the running query when the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PreviewIssue>>() {
      @Override
      @NonNull
      public List<PreviewIssue> call() throws Exception {
        // The main query and the relation queries share one transaction, so all of them see the
        // same database state even if another writer commits in between.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // One map per relation, keyed by the foreign key the relation is joined on; the
            // loaders below fill in the values.
            final ArrayMap<String, Publication> _collectionPublications = new ArrayMap<String, Publication>();
            final ArrayMap<String, DatabaseCatalogIssue> _collectionIssues = new ArrayMap<String, DatabaseCatalogIssue>();
            final ArrayMap<String, ArrayList<IssueContent>> _collectionContents = new ArrayMap<String, ArrayList<IssueContent>>();
            // First pass: only collects keys, so each relation needs one batched IN query instead
            // of one query per row.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(4);
              // A null value marks the key as wanted; duplicate keys collapse, so five previews of
              // one publication add one key and one bind argument.
              _collectionPublications.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(3);
              _collectionIssues.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(0);
              // Several rows can share a preview id; the check keeps the list already registered
              // instead of replacing it with a new empty one.
              if (!_collectionContents.containsKey(_tmpKey_2)) {
                _collectionContents.put(_tmpKey_2, new ArrayList<IssueContent>());
              }
            }
            // Rewinds to before the first row so the second loop's `moveToNext` starts again at
            // row 0 after the key-collection pass consumed the cursor.
            _cursor.moveToPosition(-1);
            // Each loader replaces the null placeholders or fills the empty lists in place, so the
            // lookups in the second pass see the loaded values.
            loadPublicationsForPreview(_collectionPublications);
            loadIssuesForPreview(_collectionIssues);
            loadPreviewContents(_collectionContents);
            // Sized to the row count so adding one `PreviewIssue` per row never has to grow the
            // list.
            final List<PreviewIssue> _result = new ArrayList<PreviewIssue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PreviewIssue _item;
              final String _tmpId;
              _tmpId = _cursor.getString(0);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(1);
              final long _tmpContentLength;
              _tmpContentLength = _cursor.getLong(2);
              final String _tmpIssueId;
              _tmpIssueId = _cursor.getString(3);
              final String _tmpPublicationId;
              _tmpPublicationId = _cursor.getString(4);
              final Publication _tmpPublicationRelation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(4);
              // Stays null when no `publications` row matched this id, because the loader leaves
              // unmatched placeholders as null.
              _tmpPublicationRelation = _collectionPublications.get(_tmpKey_3);
              final DatabaseCatalogIssue _tmpIssueRelation;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(3);
              _tmpIssueRelation = _collectionIssues.get(_tmpKey_4);
              final ArrayList<IssueContent> _tmpContentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(0);
              // Each preview gets the same list object that the content loader filled; two
              // previews with the same id would share one list.
              _tmpContentsCollection = _collectionContents.get(_tmpKey_5);
              _item = new PreviewIssue(_tmpId,_tmpVersion,_tmpContentLength,_tmpIssueId,_tmpPublicationId,_tmpPublicationRelation,_tmpIssueRelation,_tmpContentsCollection);
              _result.add(_item);
            }
            // Only a read happens here, but marking success still lets the transaction end cleanly
            // rather than be rolled back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The statement is released after a single run because this query object is not
            // reused, unlike the one held by `observeById`.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspending lookup of one preview issue by id with its relations attached; the callable
   * resolves to null when no row matches.
   */
  @Override
  public Object getById(@NonNull final String id, @NonNull final Continuation<? super PreviewIssue> continuation) {
    // `SELECT *` leaves column order to the table definition, so the indices are looked up by name
    // below rather than assumed.
    final String _sql = "SELECT * from preview_issues WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, outside the callable; the query object then carries it into the
    // background execution.
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<PreviewIssue>() {
      @Override
      @Nullable
      public PreviewIssue call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Throws if the cursor lacks one of the expected columns, so a table missing any of
            // the five fails fast instead of reading the wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
            // Even for a single-id query the batch pattern is kept: each map ends up with at most
            // the keys from the matching rows.
            final ArrayMap<String, Publication> _collectionPublications = new ArrayMap<String, Publication>();
            final ArrayMap<String, DatabaseCatalogIssue> _collectionIssues = new ArrayMap<String, DatabaseCatalogIssue>();
            final ArrayMap<String, ArrayList<IssueContent>> _collectionContents = new ArrayMap<String, ArrayList<IssueContent>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
              _collectionPublications.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfIssueId);
              _collectionIssues.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              if (!_collectionContents.containsKey(_tmpKey_2)) {
                _collectionContents.put(_tmpKey_2, new ArrayList<IssueContent>());
              }
            }
            _cursor.moveToPosition(-1);
            loadPublicationsForPreview(_collectionPublications);
            loadIssuesForPreview(_collectionIssues);
            loadPreviewContents(_collectionContents);
            final PreviewIssue _result;
            // Only the first row becomes a result; when the cursor is empty, `moveToFirst` fails
            // and the method yields null, and any extra rows are ignored.
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
              final long _tmpContentLength;
              _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
              final String _tmpIssueId;
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
              final String _tmpPublicationId;
              _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
              final Publication _tmpPublicationRelation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfPublicationId);
              _tmpPublicationRelation = _collectionPublications.get(_tmpKey_3);
              final DatabaseCatalogIssue _tmpIssueRelation;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfIssueId);
              _tmpIssueRelation = _collectionIssues.get(_tmpKey_4);
              final ArrayList<IssueContent> _tmpContentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
              _tmpContentsCollection = _collectionContents.get(_tmpKey_5);
              _result = new PreviewIssue(_tmpId,_tmpVersion,_tmpContentLength,_tmpIssueId,_tmpPublicationId,_tmpPublicationRelation,_tmpIssueRelation,_tmpContentsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking variant of `getById`, run on the calling thread; it follows the same two-pass
   * relation loading and returns null when no row has the id.
   */
  @Override
  @Nullable
  public PreviewIssue findById(@NonNull final String id) {
    final String _sql = "SELECT * from preview_issues WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Same guard as in the writes: a blocking call inside a suspending transaction would throw
    // here instead of waiting on the connection.
    __db.assertNotSuspendingTransaction();
    // The transaction keeps the preview row and its batch-loaded publication, issue and contents
    // consistent with one another.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
        final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
        final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
        final ArrayMap<String, Publication> _collectionPublications = new ArrayMap<String, Publication>();
        final ArrayMap<String, DatabaseCatalogIssue> _collectionIssues = new ArrayMap<String, DatabaseCatalogIssue>();
        final ArrayMap<String, ArrayList<IssueContent>> _collectionContents = new ArrayMap<String, ArrayList<IssueContent>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
          _collectionPublications.put(_tmpKey, null);
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfIssueId);
          _collectionIssues.put(_tmpKey_1, null);
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
          if (!_collectionContents.containsKey(_tmpKey_2)) {
            _collectionContents.put(_tmpKey_2, new ArrayList<IssueContent>());
          }
        }
        _cursor.moveToPosition(-1);
        loadPublicationsForPreview(_collectionPublications);
        loadIssuesForPreview(_collectionIssues);
        loadPreviewContents(_collectionContents);
        final PreviewIssue _result;
        // As in `getById`, the relation maps were already filled from every matching row, but only
        // the first row is used.
        if (_cursor.moveToFirst()) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final int _tmpVersion;
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
          final long _tmpContentLength;
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          final String _tmpIssueId;
          _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
          final String _tmpPublicationId;
          _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
          final Publication _tmpPublicationRelation;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfPublicationId);
          _tmpPublicationRelation = _collectionPublications.get(_tmpKey_3);
          final DatabaseCatalogIssue _tmpIssueRelation;
          final String _tmpKey_4;
          _tmpKey_4 = _cursor.getString(_cursorIndexOfIssueId);
          _tmpIssueRelation = _collectionIssues.get(_tmpKey_4);
          final ArrayList<IssueContent> _tmpContentsCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
          _tmpContentsCollection = _collectionContents.get(_tmpKey_5);
          _result = new PreviewIssue(_tmpId,_tmpVersion,_tmpContentLength,_tmpIssueId,_tmpPublicationId,_tmpPublicationRelation,_tmpIssueRelation,_tmpContentsCollection);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending batch lookup that builds an IN query with one placeholder per requested id; the
   * result follows cursor order, not the order of `ids`, and ids with no row produce no entry.
   */
  @Override
  public Object getByIds(@NonNull final List<String> ids,
      @NonNull final Continuation<? super List<PreviewIssue>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from preview_issues WHERE id IN (");
    final int _inputSize = ids.size();
    // For three ids this appends `?,?,?`, giving `... WHERE id IN (?,?,?)` and an argument count
    // of 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound from position 1 in list order, so the i-th id fills the i-th
    // placeholder; a repeated id is simply bound twice.
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PreviewIssue>>() {
      @Override
      @NonNull
      public List<PreviewIssue> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
            // Previews from several ids share these maps, so a publication common to many of them
            // is loaded once.
            final ArrayMap<String, Publication> _collectionPublications = new ArrayMap<String, Publication>();
            final ArrayMap<String, DatabaseCatalogIssue> _collectionIssues = new ArrayMap<String, DatabaseCatalogIssue>();
            final ArrayMap<String, ArrayList<IssueContent>> _collectionContents = new ArrayMap<String, ArrayList<IssueContent>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
              _collectionPublications.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfIssueId);
              _collectionIssues.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              if (!_collectionContents.containsKey(_tmpKey_2)) {
                _collectionContents.put(_tmpKey_2, new ArrayList<IssueContent>());
              }
            }
            _cursor.moveToPosition(-1);
            loadPublicationsForPreview(_collectionPublications);
            loadIssuesForPreview(_collectionIssues);
            loadPreviewContents(_collectionContents);
            // The list has one entry per returned row, built in the second pass after the relation
            // loaders have run.
            final List<PreviewIssue> _result = new ArrayList<PreviewIssue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PreviewIssue _item_1;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
              final long _tmpContentLength;
              _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
              final String _tmpIssueId;
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
              final String _tmpPublicationId;
              _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
              final Publication _tmpPublicationRelation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfPublicationId);
              _tmpPublicationRelation = _collectionPublications.get(_tmpKey_3);
              final DatabaseCatalogIssue _tmpIssueRelation;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfIssueId);
              _tmpIssueRelation = _collectionIssues.get(_tmpKey_4);
              final ArrayList<IssueContent> _tmpContentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
              _tmpContentsCollection = _collectionContents.get(_tmpKey_5);
              _item_1 = new PreviewIssue(_tmpId,_tmpVersion,_tmpContentLength,_tmpIssueId,_tmpPublicationId,_tmpPublicationRelation,_tmpIssueRelation,_tmpContentsCollection);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the parent's `accept` inside one transaction so all database work it does commits
   * together or rolls back together.
   */
  @Override
  public void accept(@NonNull final CatalogPreviewIssueEntity entity) {
    __db.beginTransaction();
    try {
      // Any exception from the parent skips `setTransactionSuccessful`, so the finally block rolls
      // back every change made so far.
      super.accept(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a Flow that runs the same single-id query as `getById` and runs it again after any
   * change to the four tables listed below, emitting null while no row matches.
   */
  @Override
  public Flow<PreviewIssue> observeById(@NonNull final String id) {
    final String _sql = "SELECT * from preview_issues WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // All four tables read by the query and its relation loaders are watched, so a change to a
    // related publication, issue or content also triggers a fresh emission, not just a change to
    // `preview_issues`.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"publications",
        "issue_contents",
        "issues",
        "preview_issues"}, new Callable<PreviewIssue>() {
      @Override
      @Nullable
      public PreviewIssue call() throws Exception {
        __db.beginTransaction();
        try {
          // Each emission runs in its own transaction, so one emitted object is internally
          // consistent even though later emissions may differ.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
            final ArrayMap<String, Publication> _collectionPublications = new ArrayMap<String, Publication>();
            final ArrayMap<String, DatabaseCatalogIssue> _collectionIssues = new ArrayMap<String, DatabaseCatalogIssue>();
            final ArrayMap<String, ArrayList<IssueContent>> _collectionContents = new ArrayMap<String, ArrayList<IssueContent>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
              _collectionPublications.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfIssueId);
              _collectionIssues.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              if (!_collectionContents.containsKey(_tmpKey_2)) {
                _collectionContents.put(_tmpKey_2, new ArrayList<IssueContent>());
              }
            }
            _cursor.moveToPosition(-1);
            loadPublicationsForPreview(_collectionPublications);
            loadIssuesForPreview(_collectionIssues);
            loadPreviewContents(_collectionContents);
            final PreviewIssue _result;
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
              final long _tmpContentLength;
              _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
              final String _tmpIssueId;
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
              final String _tmpPublicationId;
              _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
              final Publication _tmpPublicationRelation;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfPublicationId);
              _tmpPublicationRelation = _collectionPublications.get(_tmpKey_3);
              final DatabaseCatalogIssue _tmpIssueRelation;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfIssueId);
              _tmpIssueRelation = _collectionIssues.get(_tmpKey_4);
              final ArrayList<IssueContent> _tmpContentsCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
              _tmpContentsCollection = _collectionContents.get(_tmpKey_5);
              _result = new PreviewIssue(_tmpId,_tmpVersion,_tmpContentLength,_tmpIssueId,_tmpPublicationId,_tmpPublicationRelation,_tmpIssueRelation,_tmpContentsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed after each run; the bound statement must survive because
            // the Flow reuses it for every re-query.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The shared statement is returned to Room's pool only when the callable itself is
      // finalized, since it is needed for as long as the Flow can re-run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Replaces each placeholder in `map` with the `Publication` whose `id` equals the key; keys with
   * no matching row keep their null value.
   */
  private void loadPublicationsForPreview(@NonNull final ArrayMap<String, Publication> map) {
    final Set<String> __mapKeySet = map.keySet();
    // With no keys there is nothing to query; returning avoids building an `IN ()` clause.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bind arguments, so larger maps are split into chunks that each
    // re-enter this method and are checked against the limit again.
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (chunk) -> {
        loadPublicationsForPreview(chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the publication columns in a fixed order, which the hard-coded indices below depend
    // on; reordering this list requires changing them together.
    _stringBuilder.append("SELECT `id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties` FROM `publications` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Iteration order of the key set decides only which placeholder gets which key, which does not
    // matter for an IN test.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is located by name; if it is missing, the method returns and every value in
      // the map stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are valid because the SELECT above names the columns explicitly.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfTocPageLabelsEnabled = 3;
      final int _cursorIndexOfTocStyle = 4;
      final int _cursorIndexOfProperties = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Guards against a row whose id is not a requested key, so only asked-for entries are
        // filled.
        if (map.containsKey(_tmpKey)) {
          final Publication _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final PublicationType _tmpType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfType);
          _tmpType = __catalogTypeConverters.stringToPublicationType(_tmp);
          final boolean _tmpTocPageLabelsEnabled;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTocPageLabelsEnabled);
          // SQLite stores booleans as integers; any nonzero value reads as true, so 1 and 2 give
          // true and 0 gives false.
          _tmpTocPageLabelsEnabled = _tmp_1 != 0;
          final CatalogPublicationTocStyle _tmpTocStyle;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfTocStyle);
          _tmpTocStyle = __catalogTypeConverters.stringToTocStyle(_tmp_2);
          final Map<String, String> _tmpProperties;
          final String _tmp_3;
          // The properties column is nullable in storage but required by `Publication`; a null
          // column, or a converter that returns null, ends in the exception below instead of a
          // publication with a null map.
          if (_cursor.isNull(_cursorIndexOfProperties)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfProperties);
          }
          final Map<String, String> _tmp_4;
          if (_tmp_3 == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = __catalogTypeConverters.convertStringToMapOfStrings(_tmp_3);
          }
          if (_tmp_4 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
          } else {
            _tmpProperties = _tmp_4;
          }
          _item_1 = new Publication(_tmpId,_tmpName,_tmpType,_tmpTocPageLabelsEnabled,_tmpTocStyle,_tmpProperties);
          // `put` on an existing key overwrites the null placeholder in place, which is how
          // callers holding this map see the loaded value.
          map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces each placeholder in `map` with the `DatabaseCatalogIssue` whose id equals the key,
   * including that issue's own publication and content list.
   */
  private void loadIssuesForPreview(@NonNull final ArrayMap<String, DatabaseCatalogIssue> map) {
    final Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same bind-argument limit as for publications; each chunk goes through this method again,
    // including the nested relation loading.
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (chunk) -> {
        loadIssuesForPreview(chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Sixteen columns in fixed order; the indices 0 through 15 assigned below match this list
    // position by position.
    _stringBuilder.append("SELECT `id`,`version`,`name`,`alias`,`externalId`,`type`,`contentLength`,`publicationDate`,`isPurchasable`,`isPurchased`,`purchasedBy`,`productId`,`publicationId`,`deleteOnLogout`,`contentShareIconDisabled`,`properties` FROM `issues` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // If the cursor has no `id` column, the method returns before any nested loading and leaves
      // every value null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfAlias = 3;
      final int _cursorIndexOfExternalId = 4;
      final int _cursorIndexOfType = 5;
      final int _cursorIndexOfContentLength = 6;
      final int _cursorIndexOfPublicationDate = 7;
      final int _cursorIndexOfIsPurchasable = 8;
      final int _cursorIndexOfIsPurchased = 9;
      final int _cursorIndexOfPurchasedBy = 10;
      final int _cursorIndexOfProductId = 11;
      final int _cursorIndexOfPublicationId = 12;
      final int _cursorIndexOfDeleteOnLogout = 13;
      final int _cursorIndexOfContentShareIconDisabled = 14;
      final int _cursorIndexOfProperties = 15;
      // Nested relation maps for the issues found here, filled with the same key-collect,
      // batch-load, rewind sequence used by the top-level reads.
      final ArrayMap<String, Publication> _collectionPublication = new ArrayMap<String, Publication>();
      final ArrayMap<String, ArrayList<IssueContent>> _collectionContents = new ArrayMap<String, ArrayList<IssueContent>>();
      // First pass over the issue rows: collect each issue's publication id and register an empty
      // content list per issue id.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
        _collectionPublication.put(_tmpKey, null);
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        if (!_collectionContents.containsKey(_tmpKey_1)) {
          _collectionContents.put(_tmpKey_1, new ArrayList<IssueContent>());
        }
      }
      // Rewinds so the second pass re-reads every issue row after the nested loaders have run.
      _cursor.moveToPosition(-1);
      loadPublicationsForPreview(_collectionPublication);
      // Issue contents are matched on `issueId`, unlike preview contents, which
      // `loadPreviewContents` matches on `previewIssueId`.
      loadIssueContentsForPreview(_collectionContents);
      while (_cursor.moveToNext()) {
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        // Rows whose id was not requested are skipped, mirroring the publication loader.
        if (map.containsKey(_tmpKey_2)) {
          final DatabaseCatalogIssue _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final int _tmpVersion;
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpAlias;
          // `alias`, `externalId` and `productId` are nullable columns, checked with `isNull` so a
          // SQL NULL becomes a Java null rather than going through `getString`.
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
          final IssueType _tmpType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfType);
          _tmpType = __catalogTypeConverters.stringToIssueType(_tmp);
          final long _tmpContentLength;
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          final long _tmpPublicationDate;
          _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
          final boolean _tmpIsPurchasable;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchasable);
          _tmpIsPurchasable = _tmp_1 != 0;
          final boolean _tmpIsPurchased;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPurchased);
          _tmpIsPurchased = _tmp_2 != 0;
          final Set<CatalogPurchaseOption> _tmpPurchasedBy;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfPurchasedBy);
          // The purchase options are stored in one text column and expanded by the shared
          // converter into a set.
          _tmpPurchasedBy = __catalogTypeConverters.convertStringToPurchaseOptions(_tmp_3);
          final String _tmpProductId;
          if (_cursor.isNull(_cursorIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
          }
          final String _tmpPublicationId;
          _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
          final boolean _tmpDeleteOnLogout;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
          _tmpDeleteOnLogout = _tmp_4 != 0;
          final boolean _tmpContentShareIconDisabled;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfContentShareIconDisabled);
          _tmpContentShareIconDisabled = _tmp_5 != 0;
          final Map<String, String> _tmpProperties;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfProperties)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfProperties);
          }
          final Map<String, String> _tmp_7;
          if (_tmp_6 == null) {
            _tmp_7 = null;
          } else {
            _tmp_7 = __catalogTypeConverters.convertStringToMapOfStrings(_tmp_6);
          }
          // As with publications, missing or unconvertible properties abort the whole read with an
          // exception rather than yield an issue without them.
          if (_tmp_7 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
          } else {
            _tmpProperties = _tmp_7;
          }
          final Publication _tmpPublication;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfPublicationId);
          // An issue's publication stays null when its publication id had no matching row.
          _tmpPublication = _collectionPublication.get(_tmpKey_3);
          final ArrayList<IssueContent> _tmpContentsCollection;
          final String _tmpKey_4;
          _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
          _tmpContentsCollection = _collectionContents.get(_tmpKey_4);
          _item_1 = new DatabaseCatalogIssue(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpType,_tmpContentLength,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpPublicationId,_tmpDeleteOnLogout,_tmpContentShareIconDisabled,_tmpProperties,_tmpPublication,_tmpContentsCollection);
          // Overwrites the placeholder for this key, so the preview that holds this map entry
          // receives the fully built issue.
          map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends to each list in `map` every `issue_contents` row whose `issueId` equals the list's
   * key; the lists are filled in place and stay empty when nothing matches.
   */
  private void loadIssueContentsForPreview(
      @NonNull final ArrayMap<String, ArrayList<IssueContent>> map) {
    final Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      // The flag is true here, where each map value is a list, and false in the two loaders whose
      // values are single objects.
      RelationUtil.recursiveFetchArrayMap(map, true, (chunk) -> {
        loadIssueContentsForPreview(chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order again fixes the indices 0 through 5 used below.
    _stringBuilder.append("SELECT `id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId` FROM `issue_contents` WHERE `issueId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The match column here is `issueId`, not `id`; if it is absent, every list is left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "issueId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfContentLength = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfIssueId = 4;
      final int _cursorIndexOfPreviewIssueId = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // A row with a null `issueId` cannot belong to any requested issue and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<IssueContent> _tmpRelation = map.get(_tmpKey);
          // A null list means the row's issue id was not requested; only lists registered by the
          // caller receive content.
          if (_tmpRelation != null) {
            final IssueContent _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpContentLength;
            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final CatalogIssueContentType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __catalogTypeConverters.stringToContentType(_tmp);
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
            _item_1 = new IssueContent(_tmpId,_tmpUrl,_tmpContentLength,_tmpType,_tmpIssueId,_tmpPreviewIssueId);
            // Adding to the caller's list, rather than putting a new one, keeps the reference the
            // caller already stored and preserves cursor order inside each list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends to each list in `map` every `issue_contents` row whose `previewIssueId` equals the
   * key; it is the loader the preview reads use for a preview's own contents.
   */
  private void loadPreviewContents(@NonNull final ArrayMap<String, ArrayList<IssueContent>> map) {
    final Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (chunk) -> {
        loadPreviewContents(chunk);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same columns as the issue-content query; only the WHERE column differs, so a content row
    // linked by both ids can appear under both an issue and a preview.
    _stringBuilder.append("SELECT `id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId` FROM `issue_contents` WHERE `previewIssueId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Matching is on `previewIssueId`; a missing column leaves every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "previewIssueId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfContentLength = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfIssueId = 4;
      final int _cursorIndexOfPreviewIssueId = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // A content row without a preview id belongs to no preview and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<IssueContent> _tmpRelation = map.get(_tmpKey);
          // Only preview ids registered by the caller receive rows, which also filters out rows
          // from a chunk that another call is handling.
          if (_tmpRelation != null) {
            final IssueContent _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpContentLength;
            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final CatalogIssueContentType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __catalogTypeConverters.stringToContentType(_tmp);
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
            _item_1 = new IssueContent(_tmpId,_tmpUrl,_tmpContentLength,_tmpType,_tmpIssueId,_tmpPreviewIssueId);
            // Appends in cursor order to the list the caller already holds, so the preview built
            // later sees every matching content item.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list because the only converter used here, `CatalogTypeConverters`, is
   * created directly in a field rather than supplied by the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
