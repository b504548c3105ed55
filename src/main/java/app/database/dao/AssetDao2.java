/*
 * Maps PlainIssueContent objects to and from rows of the `assets` table in a Room database. The
 * constructor builds five statement adapters: inserts with ABORT, REPLACE and IGNORE conflict
 * handling, a delete and an update. Each adapter binds the object's fields to SQL placeholders in
 * column order. The two finders bind one string argument, run a SELECT and rebuild objects from
 * the cursor: four columns go through the constructor and the three nullable reference ids through
 * setters. insert and update open and commit their own transaction around the IGNORE insert
 * adapter and the update adapter respectively.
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

import app.model.PlainIssueContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings(value = "all")
public final class AssetDao2 extends AssetDao {

    /**
     * Every adapter and method runs its statements and transactions against this one database.
     */
    private final RoomDatabase db;

    /**
     * With OR ABORT, a row that breaks a constraint makes the statement fail with an error instead
     * of being skipped or overwritten.
     */
    private final EntityInsertionAdapter<PlainIssueContent> insertAbortAdapter;

    /**
     * With OR REPLACE, any row that conflicts is deleted before the insert, so the stored row ends
     * up matching the object.
     */
    private final EntityInsertionAdapter<PlainIssueContent> insertReplaceAdapter;

    /**
     * With OR IGNORE, a conflicting row is skipped without error; insert() uses this adapter.
     */
    private final EntityInsertionAdapter<PlainIssueContent> insertIgnoreAdapter;

    /**
     * Only the object's id is bound, so the other fields play no part in which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<PlainIssueContent> deleteAdapter;

    /**
     * Rewrites all seven columns of the row whose id equals the object's id.
     */
    private final EntityDeletionOrUpdateAdapter<PlainIssueContent> updateAdapter;

    public AssetDao2(@NonNull RoomDatabase db) {
        this.db = db;
        this.insertAbortAdapter = new EntityInsertionAdapter<PlainIssueContent>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR ABORT INTO `assets` (`id`,`version`,`url`,`content_length`,`issue_id`,`preview_issue_id`,`promo_content_id`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholders 1 to 7 follow the column list in createQuery. id and url go through
            // bindString, which rejects null, so both must be non-null; the three reference ids
            // become SQL NULL when absent.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, PlainIssueContent value) {
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getVersion());
                statement.bindString(3, value.getUrl());
                statement.bindLong(4, value.getContentLength());
                // Nullable columns take the bindNull branch because bindString cannot take a null
                // value.
                if (value.getIssueId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPreviewIssueId());
                }
                if (value.getPromoContentId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPromoContentId());
                }
            }
        };
        this.insertReplaceAdapter = new EntityInsertionAdapter<PlainIssueContent>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `assets` (`id`,`version`,`url`,`content_length`,`issue_id`,`preview_issue_id`,`promo_content_id`) VALUES (?,?,?,?,?,?,?)";
            }

            // Binds exactly as the ABORT adapter does; only the conflict clause in the SQL
            // differs.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, PlainIssueContent value) {
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getVersion());
                statement.bindString(3, value.getUrl());
                statement.bindLong(4, value.getContentLength());
                if (value.getIssueId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPreviewIssueId());
                }
                if (value.getPromoContentId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPromoContentId());
                }
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<PlainIssueContent>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `assets` (`id`,`version`,`url`,`content_length`,`issue_id`,`preview_issue_id`,`promo_content_id`) VALUES (?,?,?,?,?,?,?)";
            }

            // Same binding again, paired with the IGNORE clause.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, PlainIssueContent value) {
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getVersion());
                statement.bindString(3, value.getUrl());
                statement.bindLong(4, value.getContentLength());
                if (value.getIssueId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPreviewIssueId());
                }
                if (value.getPromoContentId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPromoContentId());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PlainIssueContent>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `assets` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, PlainIssueContent value) {
                statement.bindString(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlainIssueContent>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The id is both set and matched, so the key never changes. An object whose id has
                // no row updates nothing and raises no error.
                return "UPDATE OR ABORT `assets` SET `id` = ?,`version` = ?,`url` = ?,`content_length` = ?,`issue_id` = ?,`preview_issue_id` = ?,`promo_content_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, PlainIssueContent value) {
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getVersion());
                statement.bindString(3, value.getUrl());
                statement.bindLong(4, value.getContentLength());
                if (value.getIssueId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPreviewIssueId());
                }
                if (value.getPromoContentId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPromoContentId());
                }
                // Seven SET placeholders come first, so the WHERE clause's id lands at index 8.
                statement.bindString(8, value.getId());
            }
        };
    }

    /**
     * Returns an empty list: the columns bind and read only strings, numbers and nulls, so no type
     * converters are involved.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<PlainIssueContent> findByIssueId(String issueId) {
        final String _sql = "SELECT * FROM assets WHERE issue_id = ?";
        // Takes a pooled query with one argument slot; it must be released after use, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // issueId must be non-null for bindString. A row whose issue_id is NULL never matches `=
        // ?`.
        _statement.bindString(_argIndex, issueId);
        // Runs before any database access, so a blocking read is never issued from a thread inside
        // a suspending transaction.
        db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null means no cancellation signal
        // is passed.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up once by name, so the mapping does not depend on the
            // order of `SELECT *`; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            final int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_issue_id");
            final int _cursorIndexOfPromoContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_content_id");
            // Capacity is the row count. For example, 3 matching rows give a list sized for 3 with
            // no regrowth; no rows give an empty list, never null.
            final List<PlainIssueContent> _result = new ArrayList<PlainIssueContent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final PlainIssueContent _item;
                // The constructor takes the four columns read without a null check; the nullable
                // ids are set afterwards.
                _item = new PlainIssueContent(_tmpId,_tmpVersion,_tmpUrl,_tmpContentLength);
                final String _tmpIssueId;
                // A NULL column is mapped to a null field explicitly rather than relying on what
                // getString returns for it.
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
    public List<PlainIssueContent> findByPreviewIssueId(String previewIssueId) {
        final String _sql = "SELECT * FROM assets WHERE preview_issue_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, previewIssueId);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            final int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_issue_id");
            final int _cursorIndexOfPromoContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_content_id");
            final List<PlainIssueContent> _result = new ArrayList<PlainIssueContent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final PlainIssueContent _item;
                _item = new PlainIssueContent(_tmpId,_tmpVersion,_tmpUrl,_tmpContentLength);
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
    public long insert(final PlainIssueContent issue) {
        long _result;
        db.assertNotSuspendingTransaction();
        // The transaction commits only if setTransactionSuccessful is reached; if the insert
        // throws, endTransaction rolls it back.
        db.beginTransaction();
        try {
            _result = insertIgnoreAdapter.insertAndReturnId(issue);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return _result;
    }

    @Override
    public void update(final PlainIssueContent issue) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(issue);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
