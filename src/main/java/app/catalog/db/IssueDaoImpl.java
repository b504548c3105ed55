/*
 * Stores catalog issues in the Room table issues and reads them back as DatabaseCatalogIssue
 * objects that carry their Publication and their IssueContent list. Writes go through statement
 * adapters built once in the constructor, and they all share one CatalogTypeConverters instance
 * for enum, set and map columns. Each read runs its main query in a transaction, collects
 * publication and issue ids in a first cursor pass, fills them with two batched IN queries, then
 * rewinds and builds the results. Suspend methods run through CoroutinesRoom, findByIdNow,
 * insertAndReturnId and update run on the caller's thread, and observeByIssueId returns a Flow
 * that reruns on table changes.
 */
package app.catalog.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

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

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IssueDaoImpl extends CatalogIssueEntityDao {

    // The one database handle used for every statement, transaction and query in this class. The
    // adapters below are bound to it at construction, so a DAO instance always works against the
    // database it was created with.
    private final RoomDatabase database;

    // Insert with conflict action ABORT: a row that breaks a uniqueness or other constraint makes
    // the statement fail with an exception instead of changing any stored row. Like every adapter
    // here, it compiles its SQL once and reuses the statement across calls.
    private final EntityInsertionAdapter<CatalogIssueEntity> insertAbortAdapter;

    // Insert with conflict action REPLACE: SQLite deletes any existing row that collides on a
    // unique key and then inserts the new one, so afterwards the stored row holds exactly the
    // bound values.
    private final EntityInsertionAdapter<CatalogIssueEntity> insertReplaceAdapter;

    // Insert with conflict action IGNORE: a colliding row is skipped silently and the existing row
    // stays untouched. insertAndReturnId uses this adapter, which is why that method reports -1
    // rather than throwing when nothing is inserted.
    private final EntityInsertionAdapter<CatalogIssueEntity> insertIgnoreAdapter;

    // Deletes by the entity's id alone. Every other field of the passed entity is ignored when the
    // statement is bound.
    private final EntityDeletionOrUpdateAdapter<CatalogIssueEntity> deleteAdapter;

    // Rewrites all sixteen columns of the row that matches the entity's id, with conflict action
    // ABORT, so a constraint violation throws instead of partly applying.
    private final EntityDeletionOrUpdateAdapter<CatalogIssueEntity> updateAdapter;

    // A prepared delete keyed on a plain id string, so the suspend delete needs no entity object.
    // SharedSQLiteStatement hands out one compiled statement that is reused after each release.
    private final SharedSQLiteStatement deleteByIdStatement;

    // One converter instance, reached from every adapter and reader through IssueDaoImpl.this, so
    // enum, set and map columns are encoded and decoded the same way on writes and on reads.
    private final CatalogTypeConverters converters = new CatalogTypeConverters();

    // Sets up the SQL text and bind logic of every write statement. No SQL runs here; statements
    // are executed only when the methods below use them.
    public IssueDaoImpl(RoomDatabase database) {
        this.database = database;
        // The column list in this SQL fixes the placeholder order, so bind must fill indexes 1 to
        // 16 in exactly that order. Adding a column means changing this SQL, this bind and the
        // three sibling copies together.
        this.insertAbortAdapter = new EntityInsertionAdapter<>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `issues` (`id`,`version`,`name`,`alias`,`externalId`,`type`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`contentShareIconDisabled`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Maps one entity onto the sixteen placeholders. alias, externalId, productId and
            // properties get bindNull when absent. id, name, the converted type, the converted
            // purchasedBy and publicationId go to bindString with no check, so the entity and the
            // converter must supply non-null values for them.
            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogIssueEntity value) {
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getVersion());
                statement.bindString(3, value.getName());
                if (value.getAlias() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAlias());
                }
                if (value.getExternalId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getExternalId());
                }
                // The IssueType is stored as text produced by the shared converter, and readers
                // turn it back with stringToIssueType, so those two converter methods must stay
                // inverses of each other.
                statement.bindString(6, IssueDaoImpl.this.converters.issueTypeToString(value.getType()));
                statement.bindLong(7, value.getContentLength());
                statement.bindLong(8, value.getPublicationDate());
                if (value.getProductId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getProductId());
                }
                // Booleans are stored as the integers 1 or 0. Readers treat any non-zero value as
                // true, so a stored 1 reads back as true and a 0 reads back as false.
                statement.bindLong(10, value.isPurchasable() ? 1 : 0);
                statement.bindLong(11, value.isPurchased() ? 1 : 0);
                // The set of purchase options is flattened into one text column by the converter
                // and parsed back with convertStringToPurchaseOptions on read.
                statement.bindString(12, IssueDaoImpl.this.converters.convertPurchaseOptionsToString(value.getPurchasedBy()));
                statement.bindLong(13, value.isDeleteOnLogout() ? 1 : 0);
                statement.bindLong(14, value.isContentShareIconDisabled() ? 1 : 0);
                // The properties map is serialized to text, and a null result stores NULL. Every
                // reader in this class throws IllegalStateException when it meets a NULL
                // properties column, so a NULL stored here makes later reads of this issue fail.
                String json = IssueDaoImpl.this.converters.convertMapOfStringsToString(value.getProperties());
                if (json == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, json);
                }
                // Index 16 is the last column of the INSERT list. Readers use the stored
                // publicationId as the key when they load the issue's Publication.
                statement.bindString(16, value.getPublicationId());
            }
        };
        // Uses the same sixteen-column binding as the ABORT adapter; only the conflict clause in
        // the SQL differs. Any change to the bind order must be mirrored here.
        this.insertReplaceAdapter = new EntityInsertionAdapter<>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `issues` (`id`,`version`,`name`,`alias`,`externalId`,`type`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`contentShareIconDisabled`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogIssueEntity value) {
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getVersion());
                statement.bindString(3, value.getName());
                if (value.getAlias() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAlias());
                }
                if (value.getExternalId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getExternalId());
                }
                statement.bindString(6, IssueDaoImpl.this.converters.issueTypeToString(value.getType()));
                statement.bindLong(7, value.getContentLength());
                statement.bindLong(8, value.getPublicationDate());
                if (value.getProductId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getProductId());
                }
                statement.bindLong(10, value.isPurchasable() ? 1 : 0);
                statement.bindLong(11, value.isPurchased() ? 1 : 0);
                statement.bindString(12, IssueDaoImpl.this.converters.convertPurchaseOptionsToString(value.getPurchasedBy()));
                statement.bindLong(13, value.isDeleteOnLogout() ? 1 : 0);
                statement.bindLong(14, value.isContentShareIconDisabled() ? 1 : 0);
                String json = IssueDaoImpl.this.converters.convertMapOfStringsToString(value.getProperties());
                if (json == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, json);
                }
                statement.bindString(16, value.getPublicationId());
            }
        };
        // A third copy of the binding that differs only in OR IGNORE. Its insertAndReturnId result
        // is what insertAndReturnId below returns.
        this.insertIgnoreAdapter = new EntityInsertionAdapter<>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `issues` (`id`,`version`,`name`,`alias`,`externalId`,`type`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`deleteOnLogout`,`contentShareIconDisabled`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogIssueEntity value) {
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getVersion());
                statement.bindString(3, value.getName());
                if (value.getAlias() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAlias());
                }
                if (value.getExternalId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getExternalId());
                }
                statement.bindString(6, IssueDaoImpl.this.converters.issueTypeToString(value.getType()));
                statement.bindLong(7, value.getContentLength());
                statement.bindLong(8, value.getPublicationDate());
                if (value.getProductId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getProductId());
                }
                statement.bindLong(10, value.isPurchasable() ? 1 : 0);
                statement.bindLong(11, value.isPurchased() ? 1 : 0);
                statement.bindString(12, IssueDaoImpl.this.converters.convertPurchaseOptionsToString(value.getPurchasedBy()));
                statement.bindLong(13, value.isDeleteOnLogout() ? 1 : 0);
                statement.bindLong(14, value.isContentShareIconDisabled() ? 1 : 0);
                String json = IssueDaoImpl.this.converters.convertMapOfStringsToString(value.getProperties());
                if (json == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, json);
                }
                statement.bindString(16, value.getPublicationId());
            }
        };
        // The single placeholder is bound from the entity's id. An id with no stored row deletes
        // zero rows and raises no error.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `issues` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogIssueEntity value) {
                statement.bindString(1, value.getId());
            }
        };
        // The UPDATE sets every column, including id itself, and then matches on id in the WHERE
        // clause. That is why this statement has seventeen placeholders rather than sixteen.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `issues` SET `id` = ?,`version` = ?,`name` = ?,`alias` = ?,`externalId` = ?,`type` = ?,`contentLength` = ?,`publicationDate` = ?,`productId` = ?,`isPurchasable` = ?,`isPurchased` = ?,`purchasedBy` = ?,`deleteOnLogout` = ?,`contentShareIconDisabled` = ?,`properties` = ?,`publicationId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogIssueEntity value) {
                // Placeholders 1 to 16 repeat the insert binding exactly, so the SET list order
                // must match the insert column order.
                statement.bindString(1, value.getId());
                statement.bindLong(2, value.getVersion());
                statement.bindString(3, value.getName());
                if (value.getAlias() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAlias());
                }
                if (value.getExternalId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getExternalId());
                }
                statement.bindString(6, IssueDaoImpl.this.converters.issueTypeToString(value.getType()));
                statement.bindLong(7, value.getContentLength());
                statement.bindLong(8, value.getPublicationDate());
                if (value.getProductId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getProductId());
                }
                statement.bindLong(10, value.isPurchasable() ? 1 : 0);
                statement.bindLong(11, value.isPurchased() ? 1 : 0);
                statement.bindString(12, IssueDaoImpl.this.converters.convertPurchaseOptionsToString(value.getPurchasedBy()));
                statement.bindLong(13, value.isDeleteOnLogout() ? 1 : 0);
                statement.bindLong(14, value.isContentShareIconDisabled() ? 1 : 0);
                String json = IssueDaoImpl.this.converters.convertMapOfStringsToString(value.getProperties());
                if (json == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, json);
                }
                statement.bindString(16, value.getPublicationId());
                // Placeholder 17 is the WHERE id. It comes from the same getId as placeholder 1,
                // so the row keeps its id and only the other fifteen columns change. For example,
                // an entity with id "a" binds "a" at both 1 and 17 and updates the row whose id is
                // "a".
                statement.bindString(17, value.getId());
            }
        };
        // A hand-written delete by id. Unlike the adapters it takes only a string, and every use
        // must acquire the statement and then release it so the compiled statement can be handed
        // out again.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM issues where id = ?";
            }
        };
    }

    // Appends to each list in contentsByIssueId the issue_contents rows whose issueId equals that
    // key. The caller must already have put an empty ArrayList under every wanted issue id. This
    // method never adds keys, so an issue without contents keeps its empty list.
    private void loadContents(ArrayMap<String, ArrayList<IssueContent>> contentsByIssueId) {
        Set<String> keys = contentsByIssueId.keySet();
        // With no issue ids there is no query at all, so no IN list with zero placeholders is ever
        // built.
        if (keys.isEmpty()) {
            return;
        }
        // Above 999 keys the map is split, and this method runs once per chunk through
        // loadContentsChunk. For example, 2,500 issue ids become chunks of 999, 999 and 502. The
        // true flag marks the values as collections filled in place, so the shared list objects
        // carry the results back to the full map.
        if (contentsByIssueId.size() > 999) {
            // too many keys for a single query, load them in chunks
            RelationUtil.recursiveFetchArrayMap(contentsByIssueId, true, this::loadContentsChunk);
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        // Columns are listed explicitly so the reads below can use fixed positions: 0 id, 1 url, 2
        // contentLength, 3 type, 4 issueId, 5 previewIssueId.
        builder.append("SELECT `id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId` FROM `issue_contents` WHERE `issueId` IN (");
        int size = keys.size();
        // Adds one placeholder per key. With three keys the text ends in IN (?,?,?), and the loop
        // binds positions 1, 2 and 3 in the map's key order.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // acquire gets the same count as the placeholders, so the query's argument slots line up
        // with the bound keys.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        int i = 1;
        for (String key : keys) {
            query.bindString(i, key);
            i++;
        }
        // The false flag asks Room not to copy the cursor, because these rows are read in a single
        // forward pass.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // issueId is also located by name so each row can be routed to its list. If the column
            // is not found, the method returns and leaves the lists as they were.
            int columnIndex = CursorUtil.getColumnIndex(cursor, "issueId");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // A row whose issueId is NULL, or is not a key of the map, is skipped instead of
                // failing.
                String issueId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                if (issueId != null) {
                    ArrayList<IssueContent> contents = contentsByIssueId.get(issueId);
                    if (contents != null) {
                        // Positions 0 to 3 are read without null checks, while issueId and
                        // previewIssueId may be NULL. The type text becomes a content type through
                        // the shared converter.
                        contents.add(new IssueContent(
                                cursor.getString(0),
                                cursor.getString(1),
                                cursor.getLong(2),
                                this.converters.stringToContentType(cursor.getString(3)),
                                cursor.isNull(4) ? null : cursor.getString(4),
                                cursor.isNull(5) ? null : cursor.getString(5)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    // Replaces the null placeholder value under each publication id with a Publication built from
    // the publications table. A key with no matching row keeps its null value, so callers can
    // receive issues whose publication is null.
    private void loadPublications(ArrayMap<String, Publication> publicationsById) {
        Set<String> keys = publicationsById.keySet();
        if (keys.isEmpty()) {
            return;
        }
        // Chunked like loadContents, but with false: here the values are replaced by put rather
        // than filled in place, so each chunk's results must be copied back into the full map.
        if (publicationsById.size() > 999) {
            // too many keys for a single query, load them in chunks
            RelationUtil.recursiveFetchArrayMap(publicationsById, false, this::loadPublicationsChunk);
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        // The explicit column order gives fixed positions: 0 id, 1 name, 2 type, 3
        // tocPageLabelsEnabled, 4 tocStyle, 5 properties. The id column is also looked up by name
        // and serves as the map key.
        builder.append("SELECT `id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties` FROM `publications` WHERE `id` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        int i = 1;
        for (String key : keys) {
            query.bindString(i, key);
            i++;
        }
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String publicationId = cursor.getString(columnIndex);
                // Each row's id is checked against the map before anything is built, so only
                // requested publications are stored.
                if (publicationsById.containsKey(publicationId)) {
                    String id = cursor.getString(0);
                    String name = cursor.getString(1);
                    PublicationType type = this.converters.stringToPublicationType(cursor.getString(2));
                    // tocPageLabelsEnabled is stored as an integer, and any non-zero value means
                    // true.
                    boolean tocPageLabelsEnabled = cursor.getInt(3) != 0;
                    CatalogPublicationTocStyle tocStyle = this.converters.stringToTocStyle(cursor.getString(4));
                    String propertiesJson = cursor.isNull(5) ? null : cursor.getString(5);
                    Map<String, String> properties = propertiesJson == null ? null : this.converters.convertStringToMapOfStrings(propertiesJson);
                    // A publication row with NULL properties, or with text the converter turns
                    // into null, throws IllegalStateException. Inside the callers' transactions
                    // this aborts the whole read, and no issues are returned.
                    if (properties == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                    }
                    // put over an existing key leaves the map's size unchanged, so the caller sees
                    // the same key set with the values now filled.
                    publicationsById.put(publicationId, new Publication(id, name, type, tocPageLabelsEnabled, tocStyle, properties));
                }
            }
        } finally {
            cursor.close();
        }
    }

    // Returns an empty list, so no converter instances are supplied to this DAO from outside; the
    // converters field builds its own CatalogTypeConverters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Adapts loadPublications to the function shape RelationUtil.recursiveFetchArrayMap expects,
    // which must return Unit. Each call handles one chunk of at most 999 keys.
    private Unit loadPublicationsChunk(ArrayMap<String, Publication> publicationsById) {
        loadPublications(publicationsById);
        return Unit.INSTANCE;
    }

    // Does the same for loadContents, so the chunking helper can call it once per chunk of issue
    // ids.
    private Unit loadContentsChunk(ArrayMap<String, ArrayList<IssueContent>> contentsByIssueId) {
        loadContents(contentsByIssueId);
        return Unit.INSTANCE;
    }

    // Runs the inherited accept inside one transaction, so whatever it writes through this
    // database commits together. If it throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the writes back.
    @Override
    public void accept(final CatalogIssueEntity value) {
        this.database.beginTransaction();
        try {
            super.accept(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Inserts with OR IGNORE and returns the new row id, or -1 when a conflicting row already
    // exists and nothing was inserted. assertNotMainThread throws on the main thread unless the
    // database allows main-thread queries.
    @Override
    public long insertAndReturnId(final CatalogIssueEntity value) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long rowId = this.insertIgnoreAdapter.insertAndReturnId(value);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    // Applies the UPDATE adapter to the row with the entity's id inside a transaction. The
    // changed-row count that handle returns is dropped, so updating an id that is not stored
    // changes nothing and reports nothing.
    @Override
    public void update(final CatalogIssueEntity value) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Suspend delete by id. CoroutinesRoom.execute runs the callable as transactional work and
    // resumes the continuation with Unit. Deleting an id that is not stored removes zero rows and
    // completes normally.
    @Override
    public Object delete(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired and bound before the transaction starts. The
                // outer finally releases it even when the delete throws, so a failed call does not
                // keep holding the statement.
                SupportSQLiteStatement statement = IssueDaoImpl.this.deleteByIdStatement.acquire();
                statement.bindString(1, id);
                try {
                    IssueDaoImpl.this.database.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of deleted rows, which is ignored
                        // here.
                        statement.executeUpdateDelete();
                        IssueDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        IssueDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    IssueDaoImpl.this.deleteByIdStatement.release(statement);
                }
            }
        }, continuation);
    }

    // Loads every issue, ordered by publicationDate from largest to smallest, each with its
    // publication and contents. An empty table yields an empty list, and both relation loaders
    // then return without querying.
    @Override
    public Object findAll(Continuation<? super List<DatabaseCatalogIssue>> continuation) {
        // The SELECT lists columns in a fixed order that differs from the insert order, and the
        // reads below depend on these positions, for example 11 productId, 12 publicationId and 15
        // properties. Reordering this list means renumbering every getter that follows.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `id`, `version`, `name`, `alias`, `externalId`, `type`, `contentLength`, `publicationDate`, `isPurchasable`, `isPurchased`, `purchasedBy`, `productId`, `publicationId`, `deleteOnLogout`, `contentShareIconDisabled`, `properties` from issues ORDER BY publicationDate DESC", 0);
        // The true flag runs the callable as transactional work. The cancellation signal lets the
        // running query be cancelled when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<List<DatabaseCatalogIssue>>() {
            @Override
            public List<DatabaseCatalogIssue> call() {
                Cursor cursor;
                // The transaction keeps the issue query and the two relation queries on one
                // consistent view of the tables, so a concurrent write cannot pair an issue with
                // relations read from a different state.
                IssueDaoImpl.this.database.beginTransaction();
                try {
                    // The true flag lets Room copy the rows into memory when needed, which
                    // supports rewinding for the second pass.
                    cursor = DBUtil.query(IssueDaoImpl.this.database, query, true, null);
                    try {
                        // ArrayMap keys remove duplicates. For example, five issues from two
                        // publications give two publication keys, and the publications query then
                        // has two placeholders.
                        ArrayMap<String, Publication> publications = new ArrayMap<>();
                        ArrayMap<String, ArrayList<IssueContent>> contents = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String publicationId = cursor.getString(12);
                            // A null value marks the publication as wanted, and loadPublications
                            // replaces it when a matching row exists.
                            publications.put(publicationId, null);
                            String issueId = cursor.getString(0);
                            // The containsKey check keeps an existing list instead of replacing
                            // it, so a repeated issue id shares one list.
                            if (!contents.containsKey(issueId)) {
                                contents.put(issueId, new ArrayList<>());
                            }
                        }
                        // rewind after collecting the relation keys
                        cursor.moveToPosition(-1);
                        // Relations must load before the second pass, because the builder below
                        // reads finished Publication values and filled content lists out of these
                        // maps.
                        IssueDaoImpl.this.loadPublications(publications);
                        IssueDaoImpl.this.loadContents(contents);
                        // The capacity equals the row count, because each row yields exactly one
                        // issue or else the method throws.
                        ArrayList<DatabaseCatalogIssue> issues = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String issueId = cursor.getString(0);
                            int version = cursor.getInt(1);
                            String name = cursor.getString(2);
                            String alias = cursor.isNull(3) ? null : cursor.getString(3);
                            String externalId = cursor.isNull(4) ? null : cursor.getString(4);
                            IssueType type = IssueDaoImpl.this.converters.stringToIssueType(cursor.getString(5));
                            long contentLength = cursor.getLong(6);
                            long publicationDate = cursor.getLong(7);
                            // The values at positions 8, 9, 13 and 14 are stored as integers, and
                            // any non-zero value reads as true.
                            boolean purchasable = cursor.getInt(8) != 0;
                            boolean purchased = cursor.getInt(9) != 0;
                            // purchasedBy is read without a column null check and handed straight
                            // to the converter to rebuild the set.
                            Set<CatalogPurchaseOption> purchasedBy = IssueDaoImpl.this.converters.convertStringToPurchaseOptions(cursor.getString(10));
                            String productId = cursor.isNull(11) ? null : cursor.getString(11);
                            String publicationId = cursor.getString(12);
                            boolean deleteOnLogout = cursor.getInt(13) != 0;
                            boolean contentShareIconDisabled = cursor.getInt(14) != 0;
                            String propertiesJson = cursor.isNull(15) ? null : cursor.getString(15);
                            Map<String, String> properties = propertiesJson == null ? null : IssueDaoImpl.this.converters.convertStringToMapOfStrings(propertiesJson);
                            // A NULL properties column, or text the converter turns into null,
                            // throws IllegalStateException. The transaction then ends without
                            // being marked successful, and the caller gets the exception instead
                            // of a partial list.
                            if (properties != null) {
                                issues.add(new DatabaseCatalogIssue(
                                        issueId, version, name, alias, externalId,
                                        type, contentLength, publicationDate, purchasable, purchased, purchasedBy,
                                        productId, publicationId, deleteOnLogout, contentShareIconDisabled, properties,
                                        publications.get(cursor.getString(12)),
                                        contents.get(cursor.getString(0))));
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                            }
                        }
                        // The transaction is marked successful only after every row has been
                        // built, so endTransaction in the outer finally commits rather than rolls
                        // back.
                        IssueDaoImpl.this.database.setTransactionSuccessful();
                        return issues;
                    } finally {
                        cursor.close();
                        // release returns the pooled RoomSQLiteQuery. It can be released here
                        // because this query object runs only once.
                        query.release();
                    }
                } finally {
                    IssueDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Returns the first issue whose alias equals the argument, or null when none matches. A SQL
    // comparison with NULL never succeeds, so issues with a NULL alias are never found this way.
    // With no ORDER BY, the query does not fix which row LIMIT 1 picks when aliases repeat.
    @Override
    public Object findByAlias(String alias, Continuation<? super DatabaseCatalogIssue> continuation) {
        // SELECT * gives no fixed column positions, so the indexes are looked up by name below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from issues WHERE alias = ? LIMIT 1", 1);
        query.bindString(1, alias);
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<DatabaseCatalogIssue>() {
            @Override
            public DatabaseCatalogIssue call() {
                boolean purchasable;
                boolean purchased;
                boolean deleteOnLogout;
                boolean contentShareIconDisabled;
                Cursor cursor;
                Map<String, String> properties;
                String externalId;
                IssueDaoImpl.this.database.beginTransaction();
                try {
                    cursor = DBUtil.query(IssueDaoImpl.this.database, query, true, null);
                    try {
                        // getColumnIndexOrThrow throws if the result lacks the named column, so a
                        // schema without one of these sixteen columns fails here before any row is
                        // read.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                        int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        int publicationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationDate");
                        int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                        int isPurchasableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchasable");
                        int isPurchasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchased");
                        int purchasedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchasedBy");
                        int deleteOnLogoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteOnLogout");
                        int contentShareIconDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentShareIconDisabled");
                        int propertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
                        int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        ArrayMap<String, Publication> publications = new ArrayMap<>();
                        ArrayMap<String, ArrayList<IssueContent>> contents = new ArrayMap<>();
                        // Even with LIMIT 1 the same two-pass relation loading runs, so at most
                        // one publication and one content list are fetched.
                        while (cursor.moveToNext()) {
                            String publicationId = cursor.getString(publicationIdIndex);
                            publications.put(publicationId, null);
                            String issueId = cursor.getString(idIndex);
                            if (!contents.containsKey(issueId)) {
                                contents.put(issueId, new ArrayList<>());
                            }
                        }
                        // rewind after collecting the relation keys
                        cursor.moveToPosition(-1);
                        // The maps are filled before moveToFirst, so the single issue built below
                        // finds its Publication and content list already loaded.
                        IssueDaoImpl.this.loadPublications(publications);
                        IssueDaoImpl.this.loadContents(contents);
                        DatabaseCatalogIssue databaseCatalogIssue = null;
                        // moveToFirst is false on an empty cursor, which leaves the result null.
                        // Otherwise only the first row is converted.
                        if (cursor.moveToFirst()) {
                            String issueId = cursor.getString(idIndex);
                            int version = cursor.getInt(versionIndex);
                            String name = cursor.getString(nameIndex);
                            String issueAlias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                            if (cursor.isNull(externalIdIndex)) {
                                externalId = null;
                            } else {
                                externalId = cursor.getString(externalIdIndex);
                            }
                            IssueType type = IssueDaoImpl.this.converters.stringToIssueType(cursor.getString(typeIndex));
                            long contentLength = cursor.getLong(contentLengthIndex);
                            long publicationDate = cursor.getLong(publicationDateIndex);
                            String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                            if (cursor.getInt(isPurchasableIndex) != 0) {
                                purchasable = true;
                            } else {
                                purchasable = false;
                            }
                            if (cursor.getInt(isPurchasedIndex) != 0) {
                                purchased = true;
                            } else {
                                purchased = false;
                            }
                            Set<CatalogPurchaseOption> purchasedBy = IssueDaoImpl.this.converters.convertStringToPurchaseOptions(cursor.getString(purchasedByIndex));
                            if (cursor.getInt(deleteOnLogoutIndex) != 0) {
                                deleteOnLogout = true;
                            } else {
                                deleteOnLogout = false;
                            }
                            if (cursor.getInt(contentShareIconDisabledIndex) != 0) {
                                contentShareIconDisabled = true;
                            } else {
                                contentShareIconDisabled = false;
                            }
                            String propertiesJson = cursor.isNull(propertiesIndex) ? null : cursor.getString(propertiesIndex);
                            if (propertiesJson == null) {
                                properties = null;
                            } else {
                                properties = IssueDaoImpl.this.converters.convertStringToMapOfStrings(propertiesJson);
                            }
                            // This applies the same rule as the list readers: a stored NULL
                            // properties value fails the lookup with IllegalStateException rather
                            // than returning the issue.
                            if (properties != null) {
                                databaseCatalogIssue = new DatabaseCatalogIssue(
                                        issueId, version, name, issueAlias, externalId,
                                        type, contentLength, publicationDate, purchasable, purchased,
                                        purchasedBy, productId, cursor.getString(publicationIdIndex),
                                        deleteOnLogout, contentShareIconDisabled, properties,
                                        publications.get(cursor.getString(publicationIdIndex)),
                                        contents.get(cursor.getString(idIndex)));
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                            }
                        }
                        IssueDaoImpl.this.database.setTransactionSuccessful();
                        return databaseCatalogIssue;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    IssueDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Follows the same flow as findByAlias but matches externalId. A NULL externalId column never
    // matches, and the local issueExternalId holds the value read from the row, apart from the
    // parameter.
    @Override
    public Object findByExternalId(String externalId, Continuation<? super DatabaseCatalogIssue> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from issues WHERE externalId = ? LIMIT 1", 1);
        query.bindString(1, externalId);
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<DatabaseCatalogIssue>() {
            @Override
            public DatabaseCatalogIssue call() {
                boolean purchasable;
                boolean purchased;
                boolean deleteOnLogout;
                boolean contentShareIconDisabled;
                Cursor cursor;
                Map<String, String> properties;
                String issueExternalId;
                IssueDaoImpl.this.database.beginTransaction();
                try {
                    cursor = DBUtil.query(IssueDaoImpl.this.database, query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                        int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        int publicationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationDate");
                        int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                        int isPurchasableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchasable");
                        int isPurchasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchased");
                        int purchasedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchasedBy");
                        int deleteOnLogoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteOnLogout");
                        int contentShareIconDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentShareIconDisabled");
                        int propertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
                        int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        ArrayMap<String, Publication> publications = new ArrayMap<>();
                        ArrayMap<String, ArrayList<IssueContent>> contents = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String publicationId = cursor.getString(publicationIdIndex);
                            publications.put(publicationId, null);
                            String issueId = cursor.getString(idIndex);
                            if (!contents.containsKey(issueId)) {
                                contents.put(issueId, new ArrayList<>());
                            }
                        }
                        // rewind after collecting the relation keys
                        cursor.moveToPosition(-1);
                        IssueDaoImpl.this.loadPublications(publications);
                        IssueDaoImpl.this.loadContents(contents);
                        DatabaseCatalogIssue databaseCatalogIssue = null;
                        // Only the first row is used, so any further issue that shares the
                        // externalId is never returned here.
                        if (cursor.moveToFirst()) {
                            String issueId = cursor.getString(idIndex);
                            int version = cursor.getInt(versionIndex);
                            String name = cursor.getString(nameIndex);
                            String alias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                            if (cursor.isNull(externalIdIndex)) {
                                issueExternalId = null;
                            } else {
                                issueExternalId = cursor.getString(externalIdIndex);
                            }
                            IssueType type = IssueDaoImpl.this.converters.stringToIssueType(cursor.getString(typeIndex));
                            long contentLength = cursor.getLong(contentLengthIndex);
                            long publicationDate = cursor.getLong(publicationDateIndex);
                            String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                            if (cursor.getInt(isPurchasableIndex) != 0) {
                                purchasable = true;
                            } else {
                                purchasable = false;
                            }
                            if (cursor.getInt(isPurchasedIndex) != 0) {
                                purchased = true;
                            } else {
                                purchased = false;
                            }
                            Set<CatalogPurchaseOption> purchasedBy = IssueDaoImpl.this.converters.convertStringToPurchaseOptions(cursor.getString(purchasedByIndex));
                            if (cursor.getInt(deleteOnLogoutIndex) != 0) {
                                deleteOnLogout = true;
                            } else {
                                deleteOnLogout = false;
                            }
                            if (cursor.getInt(contentShareIconDisabledIndex) != 0) {
                                contentShareIconDisabled = true;
                            } else {
                                contentShareIconDisabled = false;
                            }
                            String propertiesJson = cursor.isNull(propertiesIndex) ? null : cursor.getString(propertiesIndex);
                            if (propertiesJson == null) {
                                properties = null;
                            } else {
                                properties = IssueDaoImpl.this.converters.convertStringToMapOfStrings(propertiesJson);
                            }
                            if (properties != null) {
                                databaseCatalogIssue = new DatabaseCatalogIssue(
                                        issueId, version, name, alias, issueExternalId,
                                        type, contentLength, publicationDate, purchasable, purchased,
                                        purchasedBy, productId, cursor.getString(publicationIdIndex),
                                        deleteOnLogout, contentShareIconDisabled, properties,
                                        publications.get(cursor.getString(publicationIdIndex)),
                                        contents.get(cursor.getString(idIndex)));
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                            }
                        }
                        IssueDaoImpl.this.database.setTransactionSuccessful();
                        return databaseCatalogIssue;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    IssueDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Looks up by id with no LIMIT. The first row becomes the result, and any further row would
    // only add relation keys. Returns null through the continuation when the id is not stored.
    @Override
    public Object findById(String id, Continuation<? super DatabaseCatalogIssue> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from issues WHERE id = ?", 1);
        query.bindString(1, id);
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<DatabaseCatalogIssue>() {
            @Override
            public DatabaseCatalogIssue call() {
                boolean purchasable;
                boolean purchased;
                boolean deleteOnLogout;
                boolean contentShareIconDisabled;
                Cursor cursor;
                Map<String, String> properties;
                String externalId;
                IssueDaoImpl.this.database.beginTransaction();
                try {
                    cursor = DBUtil.query(IssueDaoImpl.this.database, query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                        int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        int publicationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationDate");
                        int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                        int isPurchasableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchasable");
                        int isPurchasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchased");
                        int purchasedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchasedBy");
                        int deleteOnLogoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteOnLogout");
                        int contentShareIconDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentShareIconDisabled");
                        int propertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
                        int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        ArrayMap<String, Publication> publications = new ArrayMap<>();
                        ArrayMap<String, ArrayList<IssueContent>> contents = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String publicationId = cursor.getString(publicationIdIndex);
                            publications.put(publicationId, null);
                            String issueId = cursor.getString(idIndex);
                            if (!contents.containsKey(issueId)) {
                                contents.put(issueId, new ArrayList<>());
                            }
                        }
                        // rewind after collecting the relation keys
                        cursor.moveToPosition(-1);
                        IssueDaoImpl.this.loadPublications(publications);
                        IssueDaoImpl.this.loadContents(contents);
                        DatabaseCatalogIssue databaseCatalogIssue = null;
                        // The publication lookup uses the row's publicationId, so the attached
                        // Publication is null when that publication is missing from its table.
                        if (cursor.moveToFirst()) {
                            String issueId = cursor.getString(idIndex);
                            int version = cursor.getInt(versionIndex);
                            String name = cursor.getString(nameIndex);
                            String alias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                            if (cursor.isNull(externalIdIndex)) {
                                externalId = null;
                            } else {
                                externalId = cursor.getString(externalIdIndex);
                            }
                            IssueType type = IssueDaoImpl.this.converters.stringToIssueType(cursor.getString(typeIndex));
                            long contentLength = cursor.getLong(contentLengthIndex);
                            long publicationDate = cursor.getLong(publicationDateIndex);
                            String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                            if (cursor.getInt(isPurchasableIndex) != 0) {
                                purchasable = true;
                            } else {
                                purchasable = false;
                            }
                            if (cursor.getInt(isPurchasedIndex) != 0) {
                                purchased = true;
                            } else {
                                purchased = false;
                            }
                            Set<CatalogPurchaseOption> purchasedBy = IssueDaoImpl.this.converters.convertStringToPurchaseOptions(cursor.getString(purchasedByIndex));
                            if (cursor.getInt(deleteOnLogoutIndex) != 0) {
                                deleteOnLogout = true;
                            } else {
                                deleteOnLogout = false;
                            }
                            if (cursor.getInt(contentShareIconDisabledIndex) != 0) {
                                contentShareIconDisabled = true;
                            } else {
                                contentShareIconDisabled = false;
                            }
                            String propertiesJson = cursor.isNull(propertiesIndex) ? null : cursor.getString(propertiesIndex);
                            if (propertiesJson == null) {
                                properties = null;
                            } else {
                                properties = IssueDaoImpl.this.converters.convertStringToMapOfStrings(propertiesJson);
                            }
                            if (properties != null) {
                                databaseCatalogIssue = new DatabaseCatalogIssue(
                                        issueId, version, name, alias, externalId,
                                        type, contentLength, publicationDate, purchasable, purchased,
                                        purchasedBy, productId, cursor.getString(publicationIdIndex),
                                        deleteOnLogout, contentShareIconDisabled, properties,
                                        publications.get(cursor.getString(publicationIdIndex)),
                                        contents.get(cursor.getString(idIndex)));
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                            }
                        }
                        IssueDaoImpl.this.database.setTransactionSuccessful();
                        return databaseCatalogIssue;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    IssueDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // A blocking counterpart of findById with the same query and conversion, run on the caller's
    // thread inside a transaction. It returns null when the id is not stored.
    @Override
    public DatabaseCatalogIssue findByIdNow(String id) {
        boolean purchasable;
        boolean purchased;
        boolean deleteOnLogout;
        boolean contentShareIconDisabled;
        Cursor cursor;
        Map<String, String> properties;
        String externalId;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from issues WHERE id = ?", 1);
        query.bindString(1, id);
        // Throws when called on the main thread unless the database allows main-thread queries.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            cursor = DBUtil.query(this.database, query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                int publicationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationDate");
                int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                int isPurchasableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchasable");
                int isPurchasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchased");
                int purchasedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchasedBy");
                int deleteOnLogoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteOnLogout");
                int contentShareIconDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentShareIconDisabled");
                int propertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
                int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                ArrayMap<String, Publication> publications = new ArrayMap<>();
                ArrayMap<String, ArrayList<IssueContent>> contents = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    String publicationId = cursor.getString(publicationIdIndex);
                    publications.put(publicationId, null);
                    String issueId = cursor.getString(idIndex);
                    if (!contents.containsKey(issueId)) {
                        contents.put(issueId, new ArrayList<>());
                    }
                }
                // rewind after collecting the relation keys
                cursor.moveToPosition(-1);
                // The loaders are called directly because this code runs in the DAO itself, not
                // inside an anonymous Callable.
                loadPublications(publications);
                loadContents(contents);
                DatabaseCatalogIssue databaseCatalogIssue = null;
                if (cursor.moveToFirst()) {
                    String issueId = cursor.getString(idIndex);
                    int version = cursor.getInt(versionIndex);
                    String name = cursor.getString(nameIndex);
                    String alias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                    if (cursor.isNull(externalIdIndex)) {
                        externalId = null;
                    } else {
                        externalId = cursor.getString(externalIdIndex);
                    }
                    IssueType type = this.converters.stringToIssueType(cursor.getString(typeIndex));
                    long contentLength = cursor.getLong(contentLengthIndex);
                    long publicationDate = cursor.getLong(publicationDateIndex);
                    String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                    if (cursor.getInt(isPurchasableIndex) != 0) {
                        purchasable = true;
                    } else {
                        purchasable = false;
                    }
                    if (cursor.getInt(isPurchasedIndex) != 0) {
                        purchased = true;
                    } else {
                        purchased = false;
                    }
                    Set<CatalogPurchaseOption> purchasedBy = this.converters.convertStringToPurchaseOptions(cursor.getString(purchasedByIndex));
                    if (cursor.getInt(deleteOnLogoutIndex) != 0) {
                        deleteOnLogout = true;
                    } else {
                        deleteOnLogout = false;
                    }
                    if (cursor.getInt(contentShareIconDisabledIndex) != 0) {
                        contentShareIconDisabled = true;
                    } else {
                        contentShareIconDisabled = false;
                    }
                    String propertiesJson = cursor.isNull(propertiesIndex) ? null : cursor.getString(propertiesIndex);
                    if (propertiesJson == null) {
                        properties = null;
                    } else {
                        properties = this.converters.convertStringToMapOfStrings(propertiesJson);
                    }
                    if (properties != null) {
                        databaseCatalogIssue = new DatabaseCatalogIssue(
                                issueId, version, name, alias, externalId,
                                type, contentLength, publicationDate, purchasable, purchased,
                                purchasedBy, productId, cursor.getString(publicationIdIndex),
                                deleteOnLogout, contentShareIconDisabled, properties,
                                publications.get(cursor.getString(publicationIdIndex)),
                                contents.get(cursor.getString(idIndex)));
                    } else {
                        throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                    }
                }
                this.database.setTransactionSuccessful();
                return databaseCatalogIssue;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    // Loads every issue whose id is in the list, with its relations. The result follows the order
    // SQLite returns, not the order of ids. Ids with no row are left out, and an id listed twice
    // still yields one issue. An empty list produces IN (), which SQLite accepts and matches
    // nothing.
    @Override
    public Object findByIds(List<String> ids, Continuation<? super List<DatabaseCatalogIssue>> continuation) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * from issues WHERE id IN (");
        int size = ids.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count equals the number of ids. The SQL and its bindings are fixed when the
        // method is called, before the callable runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int i = 1;
        for (String id : ids) {
            query.bindString(i, id);
            i++;
        }
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<List<DatabaseCatalogIssue>>() {
            @Override
            public List<DatabaseCatalogIssue> call() {
                Cursor cursor;
                IssueDaoImpl.this.database.beginTransaction();
                try {
                    cursor = DBUtil.query(IssueDaoImpl.this.database, query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                        int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        int publicationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationDate");
                        int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                        int isPurchasableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchasable");
                        int isPurchasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchased");
                        int purchasedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchasedBy");
                        int deleteOnLogoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteOnLogout");
                        int contentShareIconDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentShareIconDisabled");
                        int propertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
                        int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        ArrayMap<String, Publication> publications = new ArrayMap<>();
                        ArrayMap<String, ArrayList<IssueContent>> contents = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String publicationId = cursor.getString(publicationIdIndex);
                            publications.put(publicationId, null);
                            String issueId = cursor.getString(idIndex);
                            if (!contents.containsKey(issueId)) {
                                contents.put(issueId, new ArrayList<>());
                            }
                        }
                        // rewind after collecting the relation keys
                        cursor.moveToPosition(-1);
                        IssueDaoImpl.this.loadPublications(publications);
                        IssueDaoImpl.this.loadContents(contents);
                        // There is one issue per returned row, so the capacity is the cursor's row
                        // count.
                        ArrayList<DatabaseCatalogIssue> issues = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String issueId = cursor.getString(idIndex);
                            int version = cursor.getInt(versionIndex);
                            String name = cursor.getString(nameIndex);
                            String alias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                            String externalId = cursor.isNull(externalIdIndex) ? null : cursor.getString(externalIdIndex);
                            IssueType type = IssueDaoImpl.this.converters.stringToIssueType(cursor.getString(typeIndex));
                            long contentLength = cursor.getLong(contentLengthIndex);
                            long publicationDate = cursor.getLong(publicationDateIndex);
                            String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                            boolean purchasable = cursor.getInt(isPurchasableIndex) != 0;
                            boolean purchased = cursor.getInt(isPurchasedIndex) != 0;
                            Set<CatalogPurchaseOption> purchasedBy = IssueDaoImpl.this.converters.convertStringToPurchaseOptions(cursor.getString(purchasedByIndex));
                            boolean deleteOnLogout = cursor.getInt(deleteOnLogoutIndex) != 0;
                            boolean contentShareIconDisabled = cursor.getInt(contentShareIconDisabledIndex) != 0;
                            String propertiesJson = cursor.isNull(propertiesIndex) ? null : cursor.getString(propertiesIndex);
                            Map<String, String> properties = propertiesJson == null ? null : IssueDaoImpl.this.converters.convertStringToMapOfStrings(propertiesJson);
                            // publicationId is passed as a plain field, and the same column is
                            // read again as the key for the Publication lookup.
                            String publicationId = cursor.getString(publicationIdIndex);
                            if (properties != null) {
                                issues.add(new DatabaseCatalogIssue(
                                        issueId, version, name, alias, externalId,
                                        type, contentLength, publicationDate, purchasable, purchased,
                                        purchasedBy, productId, publicationId, deleteOnLogout, contentShareIconDisabled,
                                        properties, publications.get(cursor.getString(publicationIdIndex)),
                                        contents.get(cursor.getString(idIndex))));
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                            }
                        }
                        IssueDaoImpl.this.database.setTransactionSuccessful();
                        return issues;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    IssueDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Returns a Flow of the issue with this id, emitting null while no such row exists. Room
    // reruns the callable whenever publications, issue_contents or issues is invalidated, so a
    // change to the issue's contents or its publication also produces a new emission.
    @Override
    public Flow<DatabaseCatalogIssue> observeByIssueId(final String issueId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from issues WHERE id = ?", 1);
        query.bindString(1, issueId);
        // The table array names all three tables the callable reads. Leaving one out would stop
        // changes in that table from reaching collectors.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"publications", "issue_contents", "issues"}, new Callable<DatabaseCatalogIssue>() {
            @Override
            public DatabaseCatalogIssue call() {
                boolean purchasable;
                boolean purchased;
                boolean deleteOnLogout;
                boolean contentShareIconDisabled;
                Cursor cursor;
                Map<String, String> properties;
                String externalId;
                // Each emission is read in its own transaction, so the issue and its relations
                // come from one state of the database.
                IssueDaoImpl.this.database.beginTransaction();
                try {
                    cursor = DBUtil.query(IssueDaoImpl.this.database, query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                        int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        int publicationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationDate");
                        int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                        int isPurchasableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchasable");
                        int isPurchasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPurchased");
                        int purchasedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchasedBy");
                        int deleteOnLogoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteOnLogout");
                        int contentShareIconDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentShareIconDisabled");
                        int propertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
                        int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        ArrayMap<String, Publication> publications = new ArrayMap<>();
                        ArrayMap<String, ArrayList<IssueContent>> contents = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String publicationId = cursor.getString(publicationIdIndex);
                            publications.put(publicationId, null);
                            String rowIssueId = cursor.getString(idIndex);
                            if (!contents.containsKey(rowIssueId)) {
                                contents.put(rowIssueId, new ArrayList<>());
                            }
                        }
                        // rewind after collecting the relation keys
                        cursor.moveToPosition(-1);
                        IssueDaoImpl.this.loadPublications(publications);
                        IssueDaoImpl.this.loadContents(contents);
                        DatabaseCatalogIssue databaseCatalogIssue = null;
                        if (cursor.moveToFirst()) {
                            // rowIssueId is the id read from the row, kept separate from the
                            // issueId parameter the Flow was created with.
                            String rowIssueId = cursor.getString(idIndex);
                            int version = cursor.getInt(versionIndex);
                            String name = cursor.getString(nameIndex);
                            String alias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                            if (cursor.isNull(externalIdIndex)) {
                                externalId = null;
                            } else {
                                externalId = cursor.getString(externalIdIndex);
                            }
                            IssueType type = IssueDaoImpl.this.converters.stringToIssueType(cursor.getString(typeIndex));
                            long contentLength = cursor.getLong(contentLengthIndex);
                            long publicationDate = cursor.getLong(publicationDateIndex);
                            String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                            if (cursor.getInt(isPurchasableIndex) != 0) {
                                purchasable = true;
                            } else {
                                purchasable = false;
                            }
                            if (cursor.getInt(isPurchasedIndex) != 0) {
                                purchased = true;
                            } else {
                                purchased = false;
                            }
                            Set<CatalogPurchaseOption> purchasedBy = IssueDaoImpl.this.converters.convertStringToPurchaseOptions(cursor.getString(purchasedByIndex));
                            if (cursor.getInt(deleteOnLogoutIndex) != 0) {
                                deleteOnLogout = true;
                            } else {
                                deleteOnLogout = false;
                            }
                            if (cursor.getInt(contentShareIconDisabledIndex) != 0) {
                                contentShareIconDisabled = true;
                            } else {
                                contentShareIconDisabled = false;
                            }
                            String propertiesJson = cursor.isNull(propertiesIndex) ? null : cursor.getString(propertiesIndex);
                            if (propertiesJson == null) {
                                properties = null;
                            } else {
                                properties = IssueDaoImpl.this.converters.convertStringToMapOfStrings(propertiesJson);
                            }
                            if (properties != null) {
                                databaseCatalogIssue = new DatabaseCatalogIssue(
                                        rowIssueId, version, name, alias, externalId,
                                        type, contentLength, publicationDate, purchasable, purchased,
                                        purchasedBy, productId, cursor.getString(publicationIdIndex),
                                        deleteOnLogout, contentShareIconDisabled, properties,
                                        publications.get(cursor.getString(publicationIdIndex)),
                                        contents.get(cursor.getString(idIndex)));
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                            }
                        }
                        IssueDaoImpl.this.database.setTransactionSuccessful();
                        return databaseCatalogIssue;
                    } finally {
                        // Only the cursor is closed after each run. The query stays bound because
                        // the same object runs again on every table change.
                        cursor.close();
                    }
                } finally {
                    IssueDaoImpl.this.database.endTransaction();
                }
            }

            // The pooled query is released only when this Callable is finalized by the garbage
            // collector, once the Flow can no longer rerun it.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
