/*
 * Implements TocSettingsDao over the toc_settings table, whose rows are keyed by publication_id
 * and hold a page labels flag and a style. Each write runs synchronously in its own transaction
 * through one of two prebuilt adapters: INSERT OR IGNORE for new rows and UPDATE OR ABORT for
 * existing ones. The lookup reads at most one row and opens no transaction. One shared
 * TocStyleConverter turns the style into text on write and back on read, and the boolean flag is
 * stored as the integer 1 or 0.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.model.TocSettings;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.model.TocStyleConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TocSettingsDaoImpl extends TocSettingsDao {
    private final RoomDatabase __db;

    // One converter instance serves the insert, the update and the read, so styles are written and
    // read back in the same text form.
    private final TocStyleConverter __tocStyleConverter = new TocStyleConverter();

    private final EntityInsertionAdapter<TocSettings> __insertionAdapterOfTocSettings;

    private final EntityDeletionOrUpdateAdapter<TocSettings> __updateAdapterOfTocSettings;

    public TocSettingsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTocSettings = new EntityInsertionAdapter<TocSettings>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `toc_settings` (`publication_id`,`page_labels_enabled`,`style`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TocSettings entity) {
                statement.bindString(1, entity.getPublicationId());
                final int _tmp;
                // SQLite has no boolean type, so enabled page labels are bound as 1 and disabled
                // ones as 0.
                _tmp = entity.isPageLabelsEnabled() ? 1 : 0;
                statement.bindLong(2, _tmp);
                // The style column is bound with bindString, which rejects null, so toStyleString
                // must return text for every style stored.
                statement.bindString(3, __tocStyleConverter.toStyleString(entity.getTocStyle()));
            }
        };
        this.__updateAdapterOfTocSettings = new EntityDeletionOrUpdateAdapter<TocSettings>(__db) {
            @Override
            protected String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint violation; a publication
                // with no stored row matches nothing, changes nothing and raises no error, because
                // update returns no count.
                return "UPDATE OR ABORT `toc_settings` SET `publication_id` = ?,`page_labels_enabled` = ?,`style` = ? WHERE `publication_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TocSettings entity) {
                statement.bindString(1, entity.getPublicationId());
                final int _tmp;
                _tmp = entity.isPageLabelsEnabled() ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindString(3, __tocStyleConverter.toStyleString(entity.getTocStyle()));
                // Parameter 4 is the WHERE key: the row is found by the entity's own
                // publication_id, so the SET of the same value leaves the key unchanged.
                statement.bindString(4, entity.getPublicationId());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public TocSettings findByPublicationId(final String publicationId) {
        final String _sql = "SELECT * FROM toc_settings WHERE publication_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, publicationId);
        // Blocking read that must not run inside a suspending transaction; unlike the writes, it
        // opens no transaction of its own.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_id");
            final int _cursorIndexOfPageLabelsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "page_labels_enabled");
            final int _cursorIndexOfTocStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
            final TocSettings _result;
            // moveToFirst returns false on an empty cursor, which gives null; when it returns
            // true, only that first row is read.
            if (_cursor.moveToFirst()) {
                final String _tmpPublicationId;
                _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                final boolean _tmpPageLabelsEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPageLabelsEnabled);
                // Any nonzero integer reads as true, so a stored 1 gives true and 0 gives false.
                _tmpPageLabelsEnabled = _tmp != 0;
                final TocStyle _tmpTocStyle;
                // The stored text goes back through the same converter that produced it on write.
                _tmpTocStyle = __tocStyleConverter.fromStyleString(_cursor.getString(_cursorIndexOfTocStyle));
                _result = new TocSettings(_tmpPublicationId, _tmpPageLabelsEnabled, _tmpTocStyle);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor and the pooled statement are released in finally, even when a column
            // lookup throws.
            _statement.release();
        }
    }

    @Override
    public long insert(final TocSettings tocSettings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Yields the new row id, or -1 when a row with the same publication_id already exists
            // and the insert was skipped.
            long _result = __insertionAdapterOfTocSettings.insertAndReturnId(tocSettings);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final TocSettings tocSettings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE; if it throws, setTransactionSuccessful
            // is skipped and the transaction rolls back.
            __updateAdapterOfTocSettings.handle(tocSettings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
