/*
 * Maps Issue objects to and from rows of the issues table through SQLite statements run on the
 * given RoomDatabase. The constructor builds one statement adapter per write form. Each adapter
 * pairs a fixed SQL string with a bind method that copies the Issue's twenty properties into
 * positional parameters in column order. findById reads at most one row back into a new Issue,
 * while insert and update each wrap a single adapter call in a transaction of their own. The
 * shared StringSetConverter turns the tag and category sets into single text values on the way in
 * and back into sets on the way out.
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

import app.model.Issue;

import com.raltalor.purple.android.kiosk.purple.model.StringSetConverter;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class IssueDaoImpl extends IssueDao {
    /**
     * Database that every query and transaction here runs against; the adapters are created on the
     * same instance, so writes made through them join the transactions begun on it in insert and
     * update.
     */
    private final RoomDatabase database;

    /**
     * One converter instance serves every bind method and findById, so the text written for tags
     * and categories is read back by the same conversion pair.
     */
    private final StringSetConverter converter = new StringSetConverter();

    /**
     * INSERT OR ABORT form: a row that breaks a table constraint fails the statement instead of
     * being skipped or overwriting.
     */
    private final EntityInsertionAdapter<Issue> insertAbortAdapter;

    /**
     * INSERT OR IGNORE form, the one insert uses; a conflicting row is skipped and the stored row
     * is kept unchanged.
     */
    private final EntityInsertionAdapter<Issue> insertIgnoreAdapter;

    /**
     * INSERT OR REPLACE form: a conflicting stored row is removed and this one written in its
     * place.
     */
    private final EntityInsertionAdapter<Issue> insertReplaceAdapter;

    /**
     * Deletes by id alone, so only getId matters for the Issue handed to it.
     */
    private final EntityDeletionOrUpdateAdapter<Issue> deleteAdapter;

    /**
     * Rewrites every column of the row whose id equals the Issue's id.
     */
    private final EntityDeletionOrUpdateAdapter<Issue> updateAdapter;

    /**
     * Builds all five adapters up front; each takes its SQL from createQuery and fills the
     * placeholders with bind, so the column list in a query and the parameter numbers in its bind
     * must always change together.
     */
    public IssueDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAbortAdapter = new EntityInsertionAdapter<Issue>(__db) {
            @Override
            protected String createQuery() {
                // Twenty columns and twenty placeholders; the Nth column receives parameter N in
                // bind below, for example sort_index is fourth and is filled from getIndex at
                // position 4.
                return "INSERT OR ABORT INTO `issues` (`id`,`external_id`,`alias`,`sort_index`,`version`,`coming_soon`,`content_length`,`publication_date`,`number_of_pages`,`paid`,`locked`,`forceContentPageShareEnabled`,`content_share_icon_disabled`,`tags`,`categories`,`publication_id`,`product_id`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Issue value) {
                // id, publication_id, display_description, display_name and thumbnail_url are
                // bound with no null check, so the Issue must supply values for them; external_id,
                // alias and product_id fall back to SQL NULL when absent.
                statement.bindString(1, value.getId());
                if (value.getExternalIssueId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getExternalIssueId());
                }
                if (value.getAlias() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAlias());
                }
                // sort_index and version are written from getIndex and getVersion as integers
                // through bindLong.
                statement.bindLong(4, value.getIndex());
                statement.bindLong(5, value.getVersion());
                // Booleans are stored as integers, 1 for true and 0 for false, which matches the
                // nonzero test findById uses to read them back.
                final int _tmp = value.isComingSoon() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, value.getContentLength());
                statement.bindLong(8, value.getPublicationDate());
                statement.bindLong(9, value.getNumberOfPages());
                // The paid column is filled from isPurchasable and the locked column from
                // isLockedContent.
                final int _tmp_1 = value.isPurchasable() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isLockedContent() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isForceContentPageShareEnabled() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isContentShareIconDisabled() ? 1 : 0;
                statement.bindLong(13, _tmp_4);
                // The tag set is flattened to one string by the converter; when the converter
                // yields null the column is stored as SQL NULL rather than as text.
                final String _tmp_5 = converter.fromStringSet(value.getTags());
                if (_tmp_5 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_5);
                }
                // Categories go through the same converter and the same null fallback as tags,
                // into parameter 15.
                final String _tmp_6 = converter.fromStringSet(value.getCategories());
                if (_tmp_6 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_6);
                }
                statement.bindString(16, value.getPublicationId());
                if (value.getProductId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getProductId());
                }
                // The three display columns close the list at positions 18 to 20 and are bound
                // unconditionally like the id.
                statement.bindString(18, value.getDisplayDescription());
                statement.bindString(19, value.getDisplayName());
                statement.bindString(20, value.getThumbnailUrl());
            }
        };
        this.insertReplaceAdapter = new EntityInsertionAdapter<Issue>(__db) {
            @Override
            protected String createQuery() {
                // Same column list and bind sequence as the abort form; only the conflict clause
                // differs, so an edit to one bind method must be copied to the others.
                return "INSERT OR REPLACE INTO `issues` (`id`,`external_id`,`alias`,`sort_index`,`version`,`coming_soon`,`content_length`,`publication_date`,`number_of_pages`,`paid`,`locked`,`forceContentPageShareEnabled`,`content_share_icon_disabled`,`tags`,`categories`,`publication_id`,`product_id`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Issue value) {
                statement.bindString(1, value.getId());
                if (value.getExternalIssueId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getExternalIssueId());
                }
                if (value.getAlias() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAlias());
                }
                statement.bindLong(4, value.getIndex());
                statement.bindLong(5, value.getVersion());
                final int _tmp = value.isComingSoon() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, value.getContentLength());
                statement.bindLong(8, value.getPublicationDate());
                statement.bindLong(9, value.getNumberOfPages());
                final int _tmp_1 = value.isPurchasable() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isLockedContent() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isForceContentPageShareEnabled() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isContentShareIconDisabled() ? 1 : 0;
                statement.bindLong(13, _tmp_4);
                final String _tmp_5 = converter.fromStringSet(value.getTags());
                if (_tmp_5 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_5);
                }
                final String _tmp_6 = converter.fromStringSet(value.getCategories());
                if (_tmp_6 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_6);
                }
                statement.bindString(16, value.getPublicationId());
                if (value.getProductId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getProductId());
                }
                statement.bindString(18, value.getDisplayDescription());
                statement.bindString(19, value.getDisplayName());
                statement.bindString(20, value.getThumbnailUrl());
            }
        };
        // Built like the other insert adapters; this is the form insert relies on.
        this.insertIgnoreAdapter = new EntityInsertionAdapter<Issue>(__db) {
            @Override
            protected String createQuery() {
                // Same twenty columns as the abort and replace forms, with IGNORE as the conflict
                // clause.
                return "INSERT OR IGNORE INTO `issues` (`id`,`external_id`,`alias`,`sort_index`,`version`,`coming_soon`,`content_length`,`publication_date`,`number_of_pages`,`paid`,`locked`,`forceContentPageShareEnabled`,`content_share_icon_disabled`,`tags`,`categories`,`publication_id`,`product_id`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Issue value) {
                statement.bindString(1, value.getId());
                if (value.getExternalIssueId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getExternalIssueId());
                }
                if (value.getAlias() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAlias());
                }
                statement.bindLong(4, value.getIndex());
                statement.bindLong(5, value.getVersion());
                final int _tmp = value.isComingSoon() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, value.getContentLength());
                statement.bindLong(8, value.getPublicationDate());
                statement.bindLong(9, value.getNumberOfPages());
                final int _tmp_1 = value.isPurchasable() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isLockedContent() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isForceContentPageShareEnabled() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isContentShareIconDisabled() ? 1 : 0;
                statement.bindLong(13, _tmp_4);
                final String _tmp_5 = converter.fromStringSet(value.getTags());
                if (_tmp_5 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_5);
                }
                final String _tmp_6 = converter.fromStringSet(value.getCategories());
                if (_tmp_6 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_6);
                }
                statement.bindString(16, value.getPublicationId());
                if (value.getProductId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getProductId());
                }
                statement.bindString(18, value.getDisplayDescription());
                statement.bindString(19, value.getDisplayName());
                statement.bindString(20, value.getThumbnailUrl());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Issue>(__db) {
            @Override
            protected String createQuery() {
                // Matches on id only, so an id with no stored row deletes nothing rather than
                // failing.
                return "DELETE FROM `issues` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Issue value) {
                statement.bindString(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Issue>(__db) {
            @Override
            protected String createQuery() {
                // Twenty SET parameters followed by the id in the WHERE clause, twenty-one in all.
                return "UPDATE OR ABORT `issues` SET `id` = ?,`external_id` = ?,`alias` = ?,`sort_index` = ?,`version` = ?,`coming_soon` = ?,`content_length` = ?,`publication_date` = ?,`number_of_pages` = ?,`paid` = ?,`locked` = ?,`forceContentPageShareEnabled` = ?,`content_share_icon_disabled` = ?,`tags` = ?,`categories` = ?,`publication_id` = ?,`product_id` = ?,`display_description` = ?,`display_name` = ?,`thumbnail_url` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Issue value) {
                // Parameters 1 to 20 mirror the insert binding in the same order, so the SET list
                // stays aligned with its columns.
                statement.bindString(1, value.getId());
                if (value.getExternalIssueId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getExternalIssueId());
                }
                if (value.getAlias() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAlias());
                }
                statement.bindLong(4, value.getIndex());
                statement.bindLong(5, value.getVersion());
                final int _tmp = value.isComingSoon() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, value.getContentLength());
                statement.bindLong(8, value.getPublicationDate());
                statement.bindLong(9, value.getNumberOfPages());
                final int _tmp_1 = value.isPurchasable() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isLockedContent() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isForceContentPageShareEnabled() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isContentShareIconDisabled() ? 1 : 0;
                statement.bindLong(13, _tmp_4);
                final String _tmp_5 = converter.fromStringSet(value.getTags());
                if (_tmp_5 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_5);
                }
                final String _tmp_6 = converter.fromStringSet(value.getCategories());
                if (_tmp_6 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_6);
                }
                statement.bindString(16, value.getPublicationId());
                if (value.getProductId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getProductId());
                }
                statement.bindString(18, value.getDisplayDescription());
                statement.bindString(19, value.getDisplayName());
                statement.bindString(20, value.getThumbnailUrl());
                // Parameter 21 feeds the WHERE clause; it is the same id as parameter 1, so an
                // update never moves a row to a new id: for an Issue with id A, row A is found and
                // its id is set to A again.
                statement.bindString(21, value.getId());
            }
        };
    }

    @Override
    public Issue findById(final String id) {
        // Takes a pooled query object sized for one argument; it has to be handed back with
        // release, which the finally block does after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM issues where id = ?", 1);
        int _argIndex = 1;
        // The lookup id is bound with no null check, so callers must pass a non-null id.
        _statement.bindString(_argIndex, id);
        // Checks that this blocking read is not issued from inside a suspending transaction, a
        // case Room rejects.
        database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = database;
        // false means the cursor is used directly rather than copied into memory first, and null
        // means no cancellation signal; the cursor stays open until the finally block.
        final Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            // Column positions are looked up by name once before any value is read; a column
            // missing from the result throws here, so renaming a column means renaming it in these
            // lookups too.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_index");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfComingSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "coming_soon");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_date");
            final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfPurchasable = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
            final int _cursorIndexOfIsLockedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfIsForceContentPageShareEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "forceContentPageShareEnabled");
            final int _cursorIndexOfIsContentShareIconDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "content_share_icon_disabled");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "display_description");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final Issue _result;
            // moveToFirst is false for an empty result, so an unknown id yields null; if several
            // rows matched, only the first would be read.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                // Read without an isNull check, matching the columns that bind writes
                // unconditionally.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpExternalIssueId;
                if (_cursor.isNull(_cursorIndexOfExternalIssueId)) {
                    _tmpExternalIssueId = null;
                } else {
                    _tmpExternalIssueId = _cursor.getString(_cursorIndexOfExternalIssueId);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final int _tmpIndex;
                // sort_index and version are read back with getInt to fit the int parameters of
                // the Issue constructor.
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpComingSoon;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfComingSoon);
                // Any nonzero value reads as true, so a stored 1 and a stored 2 both give true;
                // only 0 gives false.
                _tmpComingSoon = _tmp != 0;
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final long _tmpPublicationDate;
                _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final boolean _tmpPurchasable;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPurchasable);
                _tmpPurchasable = _tmp_1 != 0;
                final boolean _tmpIsLockedContent;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsLockedContent);
                _tmpIsLockedContent = _tmp_2 != 0;
                final boolean _tmpIsForceContentPageShareEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsForceContentPageShareEnabled);
                _tmpIsForceContentPageShareEnabled = _tmp_3 != 0;
                final boolean _tmpIsContentShareIconDisabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsContentShareIconDisabled);
                _tmpIsContentShareIconDisabled = _tmp_4 != 0;
                final String _tmp_5;
                // A NULL tags column is passed to the converter as null rather than skipped, so
                // whatever the converter returns for null becomes the Issue's tag set.
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfTags);
                }
                final Set<String> _tmpTags;
                _tmpTags = this.converter.toStringSet(_tmp_5);
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfCategories);
                }
                final Set<String> _tmpCategories;
                _tmpCategories = this.converter.toStringSet(_tmp_6);
                final String _tmpPublicationId;
                _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final String _tmpDisplayDescription;
                _tmpDisplayDescription = _cursor.getString(_cursorIndexOfDisplayDescription);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                // The constructor takes the product id last, after the thumbnail url, unlike its
                // place in the column order, so argument positions here do not follow column
                // positions.
                _result = new Issue(_tmpId, _tmpExternalIssueId, _tmpAlias, _tmpIndex, _tmpVersion, _tmpComingSoon, _tmpContentLength, _tmpPublicationDate, _tmpNumberOfPages, _tmpPurchasable, _tmpIsLockedContent, _tmpIsForceContentPageShareEnabled, _tmpIsContentShareIconDisabled, _tmpTags, _tmpCategories, _tmpPublicationId, _tmpDisplayDescription, _tmpDisplayName, _tmpThumbnailUrl, _tmpProductId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final Issue issue) {
        database.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if insertAndReturnId returns, so an exception
        // leaves endTransaction to roll the transaction back.
        database.beginTransaction();
        try {
            // Uses the IGNORE form: if the row conflicts with a stored one nothing is written and
            // the returned row id is -1; otherwise it is SQLite's numeric rowid, not the string
            // id.
            long _result = this.insertIgnoreAdapter.insertAndReturnId(issue);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final Issue issue) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the Issue and runs the UPDATE; its count of changed rows is dropped, so
            // an id with no stored row changes nothing and raises no error, while an ABORT
            // conflict throws before the transaction is marked successful and is rolled back.
            this.updateAdapter.handle(issue);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns an empty list, so no type converters are listed as required here; the
     * StringSetConverter is instead created directly in the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
