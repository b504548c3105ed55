/*
 * Maps Property2 objects to and from rows of the `properties` table through Room. The constructor
 * builds five statement adapters. Each adapter pairs an SQL string with a bind method that copies
 * the entity's seven fields into 1-based placeholders in column-list order. The two query methods
 * bind one string argument, walk a cursor and turn each row into a Property2. insert and update
 * each run one adapter inside a transaction of their own, and every instance method goes through
 * the single RoomDatabase handed to the constructor.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.model.Property2;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements PropertyDao. id, name and value are bound with bindString without a null check, so an
 * entity passed to any adapter must carry non-null values for them. The four reference ids may be
 * null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PropertyDaoImpl extends PropertyDao {
    // Database that every adapter and query here runs against; it also owns the transactions that
    // insert and update open and close.
    private final RoomDatabase __db;

    // Insertion adapter with the ABORT conflict clause: a constraint conflict, such as a repeated
    // unique value, makes the statement fail and leaves the existing row unchanged.
    private final EntityInsertionAdapter<Property2> __insertionAdapterOfProperty;

    // Insertion adapter with the REPLACE conflict clause: on a constraint conflict SQLite removes
    // the clashing row and writes the new one in its place.
    private final EntityInsertionAdapter<Property2> __insertionAdapterOfProperty_1;

    // Insertion adapter with the IGNORE conflict clause: on a conflict the new row is skipped
    // without an error. insert uses this adapter.
    private final EntityInsertionAdapter<Property2> __insertionAdapterOfProperty_2;

    // Deletion adapter that locates a row by its id alone; the other fields of the entity play no
    // part.
    private final EntityDeletionOrUpdateAdapter<Property2> __deletionAdapterOfProperty;

    // Update adapter that rewrites all seven columns of the row matching the entity's current id.
    private final EntityDeletionOrUpdateAdapter<Property2> __updateAdapterOfProperty;

    public PropertyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProperty = new EntityInsertionAdapter<Property2>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `properties` (`id`,`name`,`value`,`issue_id`,`publication_id`,`subscription_id`,`category_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Property2 entity) {
                // Positions 1 to 3 follow the column list in createQuery. A null here would make
                // the bind call throw rather than store NULL.
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getName());
                statement.bindString(3, entity.getValue());
                // A missing reference id is stored as SQL NULL, not as a string. Because NULL = ?
                // is never true in SQL, such a row can never be returned by getByIssueId.
                if (entity.getIssueId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueId());
                }
                if (entity.getPublicationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPublicationId());
                }
                if (entity.getSubscriptionId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSubscriptionId());
                }
                if (entity.getCategoryId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCategoryId());
                }
            }
        };
        // Same binding as the ABORT adapter; only the conflict clause in the SQL differs, so any
        // change to the column list must be made in both places.
        this.__insertionAdapterOfProperty_1 = new EntityInsertionAdapter<Property2>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `properties` (`id`,`name`,`value`,`issue_id`,`publication_id`,`subscription_id`,`category_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Property2 entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getName());
                statement.bindString(3, entity.getValue());
                if (entity.getIssueId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueId());
                }
                if (entity.getPublicationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPublicationId());
                }
                if (entity.getSubscriptionId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSubscriptionId());
                }
                if (entity.getCategoryId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCategoryId());
                }
            }
        };
        // Binding again matches the other insertion adapters. The conflict clause alone decides
        // whether a duplicate is rejected, replaced or skipped.
        this.__insertionAdapterOfProperty_2 = new EntityInsertionAdapter<Property2>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `properties` (`id`,`name`,`value`,`issue_id`,`publication_id`,`subscription_id`,`category_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Property2 entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getName());
                statement.bindString(3, entity.getValue());
                if (entity.getIssueId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueId());
                }
                if (entity.getPublicationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPublicationId());
                }
                if (entity.getSubscriptionId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSubscriptionId());
                }
                if (entity.getCategoryId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCategoryId());
                }
            }
        };
        this.__deletionAdapterOfProperty = new EntityDeletionOrUpdateAdapter<Property2>(__db) {
            @Override
            protected String createQuery() {
                // Only the id is bound, so two entities with the same id delete the same row.
                return "DELETE FROM `properties` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Property2 entity) {
                statement.bindString(1, entity.getId());
            }
        };
        this.__updateAdapterOfProperty = new EntityDeletionOrUpdateAdapter<Property2>(__db) {
            @Override
            protected String createQuery() {
                // The SET list names id as well as the other columns. Both the new id and the
                // WHERE id come from getId, so the key is rewritten with its own value and a row
                // is found only by the id it already has.
                return "UPDATE OR ABORT `properties` SET `id` = ?,`name` = ?,`value` = ?,`issue_id` = ?,`publication_id` = ?,`subscription_id` = ?,`category_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Property2 entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getName());
                statement.bindString(3, entity.getValue());
                if (entity.getIssueId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueId());
                }
                if (entity.getPublicationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPublicationId());
                }
                if (entity.getSubscriptionId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSubscriptionId());
                }
                if (entity.getCategoryId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCategoryId());
                }
                // The eighth placeholder fills the WHERE clause. If no row has this id, the
                // statement changes nothing and raises no error.
                statement.bindString(8, entity.getId());
            }
        };
    }

    // Lists the type converters this DAO relies on. Every column is mapped as a plain string, so
    // the list is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Returns each row whose issue_id equals the argument, in whatever order SQLite yields them
    // since the SQL has no ORDER BY. The result is an empty list, not null, when nothing matches.
    @Override
    public List<Property2> getByIssueId(final String issueId) {
        final String _sql = "SELECT * FROM properties WHERE issue_id = ?";
        // Takes a pooled query object sized for one argument; it goes back to the pool through
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, issueId);
        // Room check that fails if a suspending transaction is in progress, so this blocking read
        // does not run alongside it.
        __db.assertNotSuspendingTransaction();
        // false keeps the cursor as the database returns it instead of copying it into memory;
        // null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the table lacks a column instead of handing back an unusable index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_id");
            final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            // getCount presizes the list to the number of rows, so adding items in the loop does
            // not grow it.
            final List<Property2> _result = new ArrayList<Property2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                final Property2 _item;
                // The constructor takes only id, name and value; the four reference ids are filled
                // afterwards through setters.
                _item = new Property2(_tmpId, _tmpName, _tmpValue);
                final String _tmpIssueId;
                // Each nullable column is checked with isNull first, so a NULL cell yields a null
                // field in the object.
                if (_cursor.isNull(_cursorIndexOfIssueId)) {
                    _tmpIssueId = null;
                } else {
                    _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
                }
                _item.setIssueId(_tmpIssueId);
                final String _tmpPublicationId;
                if (_cursor.isNull(_cursorIndexOfPublicationId)) {
                    _tmpPublicationId = null;
                } else {
                    _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                }
                _item.setPublicationId(_tmpPublicationId);
                final String _tmpSubscriptionId;
                if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
                    _tmpSubscriptionId = null;
                } else {
                    _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
                }
                _item.setSubscriptionId(_tmpSubscriptionId);
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled statement are released even when mapping throws, for example on a
            // missing column, so neither is left open.
            _cursor.close();
            _statement.release();
        }
    }

    // Same mapping as getByIssueId, filtered on publication_id instead. Rows whose publication_id
    // is NULL never match, and an empty list comes back when none do.
    @Override
    public List<Property2> getByPublicationId(final String publicationId) {
        final String _sql = "SELECT * FROM properties WHERE publication_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, publicationId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_id");
            final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final List<Property2> _result = new ArrayList<Property2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                final Property2 _item;
                _item = new Property2(_tmpId, _tmpName, _tmpValue);
                final String _tmpIssueId;
                if (_cursor.isNull(_cursorIndexOfIssueId)) {
                    _tmpIssueId = null;
                } else {
                    _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
                }
                _item.setIssueId(_tmpIssueId);
                final String _tmpPublicationId;
                if (_cursor.isNull(_cursorIndexOfPublicationId)) {
                    _tmpPublicationId = null;
                } else {
                    _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                }
                _item.setPublicationId(_tmpPublicationId);
                final String _tmpSubscriptionId;
                if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
                    _tmpSubscriptionId = null;
                } else {
                    _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
                }
                _item.setSubscriptionId(_tmpSubscriptionId);
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the IGNORE insert in its own transaction and returns SQLite's internal rowid, not the
    // string id. When a conflict makes SQLite skip the row, insertAndReturnId reports -1.
    @Override
    public long insert(final Property2 property) {
        __db.assertNotSuspendingTransaction();
        // beginTransaction is paired with endTransaction in the finally block. If
        // setTransactionSuccessful is not reached, ending the transaction rolls the insert back.
        __db.beginTransaction();
        try {
            // Uses the INSERT OR IGNORE adapter.
            long _result = __insertionAdapterOfProperty_2.insertAndReturnId(property);
            // Marked successful only after the insert returns, so an exception from binding, such
            // as a null name, skips this line and the insert is undone.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Overwrites every column of the row whose id equals property's id. handle reports how many
    // rows changed, but that count is dropped here, so updating a missing id passes silently.
    @Override
    public void update(final Property2 property) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfProperty.handle(property);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
