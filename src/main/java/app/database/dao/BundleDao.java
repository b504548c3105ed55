/*
 * Maps ContentBundle2 objects to and from rows of the `content_bundles` table in a Room database.
 * The constructor builds five statement adapters: inserts with ABORT, REPLACE and IGNORE conflict
 * handling, a delete and an update. Each adapter binds number_of_pages first and then the seven
 * asset-like columns, so it has eight placeholders. The two finders bind one string, read the
 * cursor by column name and construct bundles with the page count as the last constructor
 * argument, then set the nullable ids. insert and update wrap the IGNORE insert adapter and the
 * update adapter in a transaction each.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ContentBundle2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings(value = "all")
public final class BundleDao extends BundleDaoBase {

    /**
     * Every adapter and method runs its statements and transactions against this one database.
     */
    private final RoomDatabase db;

    /**
     * With OR ABORT, a constraint violation fails the statement with an error.
     */
    private final EntityInsertionAdapter<ContentBundle2> insertAbortAdapter;

    /**
     * With OR REPLACE, a conflicting row is deleted first and the new one inserted in its place.
     */
    private final EntityInsertionAdapter<ContentBundle2> insertReplaceAdapter;

    /**
     * With OR IGNORE, a conflicting row is skipped silently; insert() uses this adapter.
     */
    private final EntityInsertionAdapter<ContentBundle2> insertIgnoreAdapter;

    /**
     * Matches on id alone; the other fields of the passed bundle are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<ContentBundle2> deleteAdapter;

    /**
     * Rewrites all eight columns of the row whose id equals the bundle's id.
     */
    private final EntityDeletionOrUpdateAdapter<ContentBundle2> updateAdapter;

    public BundleDao(@NonNull RoomDatabase db) {
        this.db = db;
        this.insertAbortAdapter = new EntityInsertionAdapter<ContentBundle2>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR ABORT INTO `content_bundles` (`number_of_pages`,`id`,`version`,`url`,`content_length`,`issue_id`,`preview_issue_id`,`promo_content_id`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // number_of_pages sits at index 1, so id is 2, version 3, url 4, content_length 5 and
            // the nullable ids 6 to 8. id and url must be non-null because bindString rejects
            // null.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ContentBundle2 value) {
                statement.bindLong(1, value.getNumberOfPages());
                statement.bindString(2, value.getId());
                statement.bindLong(3, value.getVersion());
                statement.bindString(4, value.getUrl());
                statement.bindLong(5, value.getContentLength());
                // The three reference ids are nullable and take bindNull when absent.
                if (value.getIssueId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPreviewIssueId());
                }
                if (value.getPromoContentId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPromoContentId());
                }
            }
        };
        this.insertReplaceAdapter = new EntityInsertionAdapter<ContentBundle2>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `content_bundles` (`number_of_pages`,`id`,`version`,`url`,`content_length`,`issue_id`,`preview_issue_id`,`promo_content_id`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Identical binding to the ABORT adapter; only the conflict clause in the SQL differs.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ContentBundle2 value) {
                statement.bindLong(1, value.getNumberOfPages());
                statement.bindString(2, value.getId());
                statement.bindLong(3, value.getVersion());
                statement.bindString(4, value.getUrl());
                statement.bindLong(5, value.getContentLength());
                if (value.getIssueId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPreviewIssueId());
                }
                if (value.getPromoContentId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPromoContentId());
                }
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<ContentBundle2>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `content_bundles` (`number_of_pages`,`id`,`version`,`url`,`content_length`,`issue_id`,`preview_issue_id`,`promo_content_id`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Identical binding again, used with the IGNORE clause.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ContentBundle2 value) {
                statement.bindLong(1, value.getNumberOfPages());
                statement.bindString(2, value.getId());
                statement.bindLong(3, value.getVersion());
                statement.bindString(4, value.getUrl());
                statement.bindLong(5, value.getContentLength());
                if (value.getIssueId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPreviewIssueId());
                }
                if (value.getPromoContentId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPromoContentId());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ContentBundle2>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `content_bundles` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ContentBundle2 value) {
                statement.bindString(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContentBundle2>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Eight SET placeholders plus one for the WHERE clause make nine. The id is set to
                // the value it is matched on, so the key stays unchanged.
                return "UPDATE OR ABORT `content_bundles` SET `number_of_pages` = ?,`id` = ?,`version` = ?,`url` = ?,`content_length` = ?,`issue_id` = ?,`preview_issue_id` = ?,`promo_content_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ContentBundle2 value) {
                statement.bindLong(1, value.getNumberOfPages());
                statement.bindString(2, value.getId());
                statement.bindLong(3, value.getVersion());
                statement.bindString(4, value.getUrl());
                statement.bindLong(5, value.getContentLength());
                if (value.getIssueId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPreviewIssueId());
                }
                if (value.getPromoContentId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPromoContentId());
                }
                // Index 9 is the WHERE clause's id, following the eight SET values.
                statement.bindString(9, value.getId());
            }
        };
    }

    /**
     * Empty because every column binds as a string, integer or null, so no type converters are
     * needed.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<ContentBundle2> findByIssueId(String issueId) {
        final String _sql = "SELECT * FROM content_bundles WHERE issue_id = ?";
        // Pooled query with one argument; it is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // issueId must be non-null for bindString; rows with a NULL issue_id never match.
        _statement.bindString(_argIndex, issueId);
        // Checked before the read so the blocking query is not run inside a suspending
        // transaction.
        db.assertNotSuspendingTransaction();
        // The cursor is not copied into memory and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indices are resolved by column name once, before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            final int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_issue_id");
            final int _cursorIndexOfPromoContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_content_id");
            // Sized to the row count; no matching rows give an empty list, never null.
            final List<ContentBundle2> _result = new ArrayList<ContentBundle2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final ContentBundle2 _item;
                // Argument order differs from column order: number_of_pages is read first but
                // passed last. For example, a row (12, "b1", 3, url, 4096, ...) yields a bundle
                // built from "b1", 3, url, 4096, 12.
                _item = new ContentBundle2(_tmpId,_tmpVersion,_tmpUrl,_tmpContentLength,_tmpNumberOfPages);
                final String _tmpIssueId;
                // A NULL column becomes a null field through this explicit branch.
                if (_cursor.isNull(_cursorIndexOfIssueId)) {
                    _tmpIssueId = null;
                } else {
                    _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
                }
                _item.setIssueId(_tmpIssueId);
                final String _tmpPreviewIssueId;
                if (_cursor.isNull(_cursorIndexOfPreviewIssueId)) {
                    _tmpPreviewIssueId = null;
                } else {
                    _tmpPreviewIssueId = _cursor.getString(_cursorIndexOfPreviewIssueId);
                }
                _item.setPreviewIssueId(_tmpPreviewIssueId);
                final String _tmpPromoContentId;
                if (_cursor.isNull(_cursorIndexOfPromoContentId)) {
                    _tmpPromoContentId = null;
                } else {
                    _tmpPromoContentId = _cursor.getString(_cursorIndexOfPromoContentId);
                }
                _item.setPromoContentId(_tmpPromoContentId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ContentBundle2> findByPreviewIssueId(String previewIssueId) {
        final String _sql = "SELECT * FROM content_bundles WHERE preview_issue_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, previewIssueId);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            final int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_issue_id");
            final int _cursorIndexOfPromoContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_content_id");
            final List<ContentBundle2> _result = new ArrayList<ContentBundle2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final ContentBundle2 _item;
                _item = new ContentBundle2(_tmpId,_tmpVersion,_tmpUrl,_tmpContentLength,_tmpNumberOfPages);
                final String _tmpIssueId;
                if (_cursor.isNull(_cursorIndexOfIssueId)) {
                    _tmpIssueId = null;
                } else {
                    _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
                }
                _item.setIssueId(_tmpIssueId);
                final String _tmpPreviewIssueId;
                if (_cursor.isNull(_cursorIndexOfPreviewIssueId)) {
                    _tmpPreviewIssueId = null;
                } else {
                    _tmpPreviewIssueId = _cursor.getString(_cursorIndexOfPreviewIssueId);
                }
                _item.setPreviewIssueId(_tmpPreviewIssueId);
                final String _tmpPromoContentId;
                if (_cursor.isNull(_cursorIndexOfPromoContentId)) {
                    _tmpPromoContentId = null;
                } else {
                    _tmpPromoContentId = _cursor.getString(_cursorIndexOfPromoContentId);
                }
                _item.setPromoContentId(_tmpPromoContentId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final ContentBundle2 bundle) {
        long _result;
        db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls
        // back.
        db.beginTransaction();
        try {
            _result = insertIgnoreAdapter.insertAndReturnId(bundle);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return _result;
    }

    @Override
    public void update(final ContentBundle2 bundle) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(bundle);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
