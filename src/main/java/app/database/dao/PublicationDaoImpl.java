/*
 * Stores and loads Publication objects in the `publications` table through Room. The nine columns
 * include three booleans held as integers. The constructor prepares insert, delete and update
 * adapters bound to one RoomDatabase. getById reads at most one row back; insert uses the
 * conflict-ignoring adapter and update rewrites all columns by id, each write inside its own
 * transaction. Booleans are written as 1 or 0 and read back as true for any non-zero value.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.model.Publication;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Implements PublicationDao. Every text column, current_issue_id and thumbnail_url included, is
 * bound with bindString and no null check, so a Publication must carry non-null strings for all
 * five.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PublicationDaoImpl extends PublicationDao {
    private final RoomDatabase __db;

    // ABORT adapter: a constraint conflict fails the insert and leaves the stored row as it was.
    private final EntityInsertionAdapter<Publication> __insertionAdapterOfPublication;

    // REPLACE adapter: on a conflict SQLite removes the clashing row and stores this one.
    private final EntityInsertionAdapter<Publication> __insertionAdapterOfPublication_1;

    // IGNORE adapter, used by insert: a conflicting row is skipped without an error.
    private final EntityInsertionAdapter<Publication> __insertionAdapterOfPublication_2;

    private final EntityDeletionOrUpdateAdapter<Publication> __deletionAdapterOfPublication;

    // Update adapter that rewrites all nine columns of the row with the entity's id.
    private final EntityDeletionOrUpdateAdapter<Publication> __updateAdapterOfPublication;

    public PublicationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPublication = new EntityInsertionAdapter<Publication>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `publications` (`id`,`sort_index`,`current_issue_id`,`print_subscription_enabled`,`free_consumable`,`hide_in_native_kiosk`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Publication entity) {
                statement.bindString(1, entity.getId());
                // getIndex is stored in the sort_index column; getById reads it back with getInt.
                statement.bindLong(2, entity.getIndex());
                statement.bindString(3, entity.getCurrentIssueId());
                final int _tmp;
                // Booleans go in as integers. For example, a publication with only print
                // subscription enabled binds 1, 0, 0 to positions 4 to 6.
                _tmp = entity.isPrintSubscriptionEnabled() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.isFreeConsumable() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.getHideInNativeKiosk() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                statement.bindString(7, entity.getDisplayDescription());
                statement.bindString(8, entity.getDisplayName());
                statement.bindString(9, entity.getThumbnailUrl());
            }
        };
        // Binding matches the ABORT adapter; only the conflict clause differs, so a column change
        // must be made in each adapter.
        this.__insertionAdapterOfPublication_1 = new EntityInsertionAdapter<Publication>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `publications` (`id`,`sort_index`,`current_issue_id`,`print_subscription_enabled`,`free_consumable`,`hide_in_native_kiosk`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Publication entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getIndex());
                statement.bindString(3, entity.getCurrentIssueId());
                final int _tmp;
                _tmp = entity.isPrintSubscriptionEnabled() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.isFreeConsumable() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.getHideInNativeKiosk() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                statement.bindString(7, entity.getDisplayDescription());
                statement.bindString(8, entity.getDisplayName());
                statement.bindString(9, entity.getThumbnailUrl());
            }
        };
        this.__insertionAdapterOfPublication_2 = new EntityInsertionAdapter<Publication>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `publications` (`id`,`sort_index`,`current_issue_id`,`print_subscription_enabled`,`free_consumable`,`hide_in_native_kiosk`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Publication entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getIndex());
                statement.bindString(3, entity.getCurrentIssueId());
                final int _tmp;
                _tmp = entity.isPrintSubscriptionEnabled() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.isFreeConsumable() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.getHideInNativeKiosk() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                statement.bindString(7, entity.getDisplayDescription());
                statement.bindString(8, entity.getDisplayName());
                statement.bindString(9, entity.getThumbnailUrl());
            }
        };
        this.__deletionAdapterOfPublication = new EntityDeletionOrUpdateAdapter<Publication>(__db) {
            @Override
            protected String createQuery() {
                // Only the id is bound, so the other fields of the entity do not affect which row
                // is removed.
                return "DELETE FROM `publications` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Publication entity) {
                statement.bindString(1, entity.getId());
            }
        };
        this.__updateAdapterOfPublication = new EntityDeletionOrUpdateAdapter<Publication>(__db) {
            @Override
            protected String createQuery() {
                // Nine SET placeholders followed by a tenth for the WHERE id, all filled from the
                // same entity.
                return "UPDATE OR ABORT `publications` SET `id` = ?,`sort_index` = ?,`current_issue_id` = ?,`print_subscription_enabled` = ?,`free_consumable` = ?,`hide_in_native_kiosk` = ?,`display_description` = ?,`display_name` = ?,`thumbnail_url` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Publication entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getIndex());
                statement.bindString(3, entity.getCurrentIssueId());
                final int _tmp;
                _tmp = entity.isPrintSubscriptionEnabled() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.isFreeConsumable() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.getHideInNativeKiosk() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                statement.bindString(7, entity.getDisplayDescription());
                statement.bindString(8, entity.getDisplayName());
                statement.bindString(9, entity.getThumbnailUrl());
                // The WHERE id comes from getId, as does the SET id, so an update can never move a
                // row to a different id.
                statement.bindString(10, entity.getId());
            }
        };
    }

    // No converters are needed: booleans are turned into integers inline in each bind method and
    // read back inline in getById.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Returns the publication whose id matches, or null when no row does.
    @Override
    public Publication getById(final String id) {
        final String _sql = "SELECT * FROM publications WHERE id = ?";
        // Pooled query for one argument, returned through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // false keeps the database cursor as it is rather than copying it; null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All nine column positions are resolved by name before reading. A missing column
            // throws here, before any row is touched.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_index");
            final int _cursorIndexOfCurrentIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_issue_id");
            final int _cursorIndexOfPrintSubscriptionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "print_subscription_enabled");
            final int _cursorIndexOfFreeConsumable = CursorUtil.getColumnIndexOrThrow(_cursor, "free_consumable");
            final int _cursorIndexOfHideInNativeKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_in_native_kiosk");
            final int _cursorIndexOfDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "display_description");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final Publication _result;
            // Only the first row is read. moveToFirst returns false on an empty cursor, which
            // leads to the null result.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpSortIndex;
                // sort_index is read as an int, matching the value bindLong stored from getIndex.
                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                final String _tmpCurrentIssueId;
                _tmpCurrentIssueId = _cursor.getString(_cursorIndexOfCurrentIssueId);
                final boolean _tmpPrintSubscriptionEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPrintSubscriptionEnabled);
                // Any non-zero integer reads as true. Writes here store only 1 or 0, so a flag
                // saved as true returns as true.
                _tmpPrintSubscriptionEnabled = _tmp != 0;
                final boolean _tmpFreeConsumable;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFreeConsumable);
                _tmpFreeConsumable = _tmp_1 != 0;
                final boolean _tmpHideInNativeKiosk;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHideInNativeKiosk);
                _tmpHideInNativeKiosk = _tmp_2 != 0;
                final String _tmpDisplayDescription;
                _tmpDisplayDescription = _cursor.getString(_cursorIndexOfDisplayDescription);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                // The constructor receives all nine values by position, in the same order as the
                // column list.
                _result = new Publication(_tmpId, _tmpSortIndex, _tmpCurrentIssueId, _tmpPrintSubscriptionEnabled, _tmpFreeConsumable, _tmpHideInNativeKiosk, _tmpDisplayDescription, _tmpDisplayName, _tmpThumbnailUrl);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor closed and statement released even if a read throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the IGNORE insert in its own transaction and returns SQLite's internal rowid, not the
    // string id. If a conflict makes SQLite skip the row, insertAndReturnId reports -1.
    @Override
    public long insert(final Publication publication) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Uses the INSERT OR IGNORE adapter.
            long _result = __insertionAdapterOfPublication_2.insertAndReturnId(publication);
            // Reached only when the insert returned; if binding throws, for example on a null
            // display name, the transaction ends without success and is rolled back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Rewrites the row whose id equals publication's id. The changed-row count from handle is
    // dropped, so an id with no row goes unnoticed.
    @Override
    public void update(final Publication publication) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfPublication.handle(publication);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
