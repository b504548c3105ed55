/*
 * Stores PreviewIssue objects in the preview_issues table and reads them back by id, using SQLite
 * statements on the given RoomDatabase. The constructor builds one adapter per write form, each
 * pairing a fixed SQL string with a bind method that writes seven properties as positional
 * parameters in column order. findById maps at most one row back to a new PreviewIssue, and insert
 * and update each run one adapter call in a transaction of their own. Only issue_id may be NULL;
 * the other six columns are bound and read without null handling.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.PreviewIssue;

import java.util.Collections;
import java.util.List;

public final class PreviewIssueDaoImpl extends PreviewIssueDao {
    /**
     * Database for every query and transaction; the adapters are created on it, so their writes
     * join the transactions opened in insert and update.
     */
    private final RoomDatabase database;

    /**
     * INSERT OR ABORT form: a constraint conflict fails the statement.
     */
    private final EntityInsertionAdapter<PreviewIssue> insertAbortAdapter;

    /**
     * INSERT OR IGNORE form, the one insert uses; a conflicting row is skipped and the stored row
     * kept.
     */
    private final EntityInsertionAdapter<PreviewIssue> insertIgnoreAdapter;

    /**
     * INSERT OR REPLACE form: a conflicting stored row is removed and this one written instead.
     */
    private final EntityInsertionAdapter<PreviewIssue> insertReplaceAdapter;

    /**
     * Deletes by id alone, so only getId matters for the value passed in.
     */
    private final EntityDeletionOrUpdateAdapter<PreviewIssue> deleteAdapter;

    /**
     * Rewrites all seven columns of the row whose id equals the value's id.
     */
    private final EntityDeletionOrUpdateAdapter<PreviewIssue> updateAdapter;

    public PreviewIssueDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAbortAdapter = new EntityInsertionAdapter<PreviewIssue>(__db) {
            @Override
            protected String createQuery() {
                // Seven columns in the order bind fills them: parameter N goes to the Nth column,
                // for example issue_id is parameter 7 and comes from getParentIssueId.
                return "INSERT OR ABORT INTO `preview_issues` (`id`,`display_name`,`version`,`number_of_pages`,`content_length`,`publication_id`,`issue_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PreviewIssue value) {
                // id, display_name and publication_id are bound without a null check, so these
                // getters must return values; only the parent issue id falls back to SQL NULL.
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getDisplayName());
                // version, page count and content length are all written as integers through
                // bindLong.
                statement.bindLong(3, value.getVersion());
                statement.bindLong(4, value.getNumberOfPages());
                statement.bindLong(5, value.getContentLength());
                statement.bindString(6, value.getPublicationId());
                if (value.getParentIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getParentIssueId());
                }
            }
        };
        this.insertReplaceAdapter = new EntityInsertionAdapter<PreviewIssue>(__db) {
            @Override
            protected String createQuery() {
                // Same columns and bind sequence as the abort form; only the conflict clause
                // differs, so any change to one bind method must be copied to the others.
                return "INSERT OR REPLACE INTO `preview_issues` (`id`,`display_name`,`version`,`number_of_pages`,`content_length`,`publication_id`,`issue_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PreviewIssue value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getDisplayName());
                statement.bindLong(3, value.getVersion());
                statement.bindLong(4, value.getNumberOfPages());
                statement.bindLong(5, value.getContentLength());
                statement.bindString(6, value.getPublicationId());
                if (value.getParentIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getParentIssueId());
                }
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<PreviewIssue>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `preview_issues` (`id`,`display_name`,`version`,`number_of_pages`,`content_length`,`publication_id`,`issue_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PreviewIssue value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getDisplayName());
                statement.bindLong(3, value.getVersion());
                statement.bindLong(4, value.getNumberOfPages());
                statement.bindLong(5, value.getContentLength());
                statement.bindString(6, value.getPublicationId());
                if (value.getParentIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getParentIssueId());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PreviewIssue>(__db) {
            @Override
            protected String createQuery() {
                // Matches on id only; an id with no stored row deletes nothing.
                return "DELETE FROM `preview_issues` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PreviewIssue value) {
                statement.bindString(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PreviewIssue>(__db) {
            @Override
            protected String createQuery() {
                // Seven SET parameters and then the id for the WHERE clause, eight in all.
                return "UPDATE OR ABORT `preview_issues` SET `id` = ?,`display_name` = ?,`version` = ?,`number_of_pages` = ?,`content_length` = ?,`publication_id` = ?,`issue_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PreviewIssue value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getDisplayName());
                statement.bindLong(3, value.getVersion());
                statement.bindLong(4, value.getNumberOfPages());
                statement.bindLong(5, value.getContentLength());
                statement.bindString(6, value.getPublicationId());
                if (value.getParentIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getParentIssueId());
                }
                // The WHERE id is the same value as parameter 1, so an update rewrites the row in
                // place and can never change its id.
                statement.bindString(8, value.getId());
            }
        };
    }

    @Override
    public PreviewIssue findById(final String id) {
        // Pooled query object for one argument; the finally block releases it after the cursor
        // closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM preview_issues where id = ?", 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        // Checks that this blocking read is not issued from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = database;
        // The cursor is used directly rather than copied first, with no cancellation signal, and
        // stays open until the finally block.
        final Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            // Column positions are resolved by name once; a missing column throws before any row
            // is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_id");
            final int _cursorIndexOfParentIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            final PreviewIssue _result;
            // An empty result, meaning an unknown id, yields null; only the first matching row is
            // ever read.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpPublicationId;
                _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                final String _tmpParentIssueId;
                // The one nullable column, so the only field read behind an isNull check.
                if (_cursor.isNull(_cursorIndexOfParentIssueId)) {
                    _tmpParentIssueId = null;
                } else {
                    _tmpParentIssueId = _cursor.getString(_cursorIndexOfParentIssueId);
                }
                // Constructor arguments follow the column order here, with the parent issue id
                // last.
                _result = new PreviewIssue(_tmpId, _tmpDisplayName, _tmpVersion, _tmpNumberOfPages, _tmpContentLength, _tmpPublicationId, _tmpParentIssueId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final PreviewIssue previewIssue) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // IGNORE form: a conflicting row is not written and -1 is returned; otherwise the
            // result is SQLite's numeric rowid, not the string id; any exception skips
            // setTransactionSuccessful and the transaction rolls back.
            long _result = this.insertIgnoreAdapter.insertAndReturnId(previewIssue);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final PreviewIssue previewIssue) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle runs the UPDATE and its count of changed rows is dropped, so a missing id
            // changes nothing without error, while an ABORT conflict throws and the transaction is
            // rolled back.
            this.updateAdapter.handle(previewIssue);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns an empty list: no type converters are listed as required for this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
