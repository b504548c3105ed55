/*
 * Writes Thumbnail objects to the `thumbnails` table through Room; this class exposes no query
 * method. The constructor builds adapters bound to one RoomDatabase. Each adapter binds id, kind
 * and url as required strings and issue_id and publication_id as nullable ones. insert and update
 * each wrap one adapter call in a transaction of their own.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.model.Thumbnail;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Implements ThumbnailDao. id, kind and url are bound without null checks, so every Thumbnail
 * passed in must carry them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThumbnailDaoImpl extends ThumbnailDao {
    private final RoomDatabase __db;

    // ABORT adapter: a constraint conflict fails the insert and leaves the stored row untouched.
    private final EntityInsertionAdapter<Thumbnail> __insertionAdapterOfThumbnail;

    // REPLACE adapter: a conflicting row is removed and this one stored in its place.
    private final EntityInsertionAdapter<Thumbnail> __insertionAdapterOfThumbnail_1;

    // IGNORE adapter, used by insert: a conflicting row is skipped without an error.
    private final EntityInsertionAdapter<Thumbnail> __insertionAdapterOfThumbnail_2;

    private final EntityDeletionOrUpdateAdapter<Thumbnail> __deletionAdapterOfThumbnail;

    private final EntityDeletionOrUpdateAdapter<Thumbnail> __updateAdapterOfThumbnail;

    public ThumbnailDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfThumbnail = new EntityInsertionAdapter<Thumbnail>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `thumbnails` (`id`,`kind`,`url`,`issue_id`,`publication_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Thumbnail entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getKind());
                statement.bindString(3, entity.getUrl());
                // The issue and publication links are each checked on their own, so either, both
                // or neither may be stored as SQL NULL.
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
            }
        };
        this.__insertionAdapterOfThumbnail_1 = new EntityInsertionAdapter<Thumbnail>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `thumbnails` (`id`,`kind`,`url`,`issue_id`,`publication_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Thumbnail entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getKind());
                statement.bindString(3, entity.getUrl());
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
            }
        };
        this.__insertionAdapterOfThumbnail_2 = new EntityInsertionAdapter<Thumbnail>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `thumbnails` (`id`,`kind`,`url`,`issue_id`,`publication_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Thumbnail entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getKind());
                statement.bindString(3, entity.getUrl());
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
            }
        };
        this.__deletionAdapterOfThumbnail = new EntityDeletionOrUpdateAdapter<Thumbnail>(__db) {
            @Override
            protected String createQuery() {
                // Deletes by id alone; kind and url are not consulted.
                return "DELETE FROM `thumbnails` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Thumbnail entity) {
                statement.bindString(1, entity.getId());
            }
        };
        this.__updateAdapterOfThumbnail = new EntityDeletionOrUpdateAdapter<Thumbnail>(__db) {
            @Override
            protected String createQuery() {
                // Five SET placeholders plus a sixth for the WHERE id.
                return "UPDATE OR ABORT `thumbnails` SET `id` = ?,`kind` = ?,`url` = ?,`issue_id` = ?,`publication_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Thumbnail entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getKind());
                statement.bindString(3, entity.getUrl());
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
                // The WHERE id comes from the same getter as the SET id, so a row is matched only
                // by the id it already has, and a missing id changes nothing.
                statement.bindString(6, entity.getId());
            }
        };
    }

    // Empty list: every field is stored as a plain string or NULL, so no converter is involved.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the IGNORE insert in its own transaction and returns SQLite's rowid. When a conflict
    // makes SQLite skip the row, insertAndReturnId reports -1, and a failure in bind rolls the
    // transaction back.
    @Override
    public long insert(final Thumbnail thumbnail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Uses the INSERT OR IGNORE adapter.
            long _result = __insertionAdapterOfThumbnail_2.insertAndReturnId(thumbnail);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Rewrites the row with thumbnail's id. handle's changed-row count is dropped, so an update of
    // a missing id passes without an error.
    @Override
    public void update(final Thumbnail thumbnail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfThumbnail.handle(thumbnail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
