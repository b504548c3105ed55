/*
 * Maps Category objects to rows of the `categories` table in a Room database, for writes only. The
 * constructor builds five statement adapters: inserts with ABORT, REPLACE and IGNORE conflict
 * handling, a delete and an update, each binding id, name, thumbnail_url and an optional
 * parent_id. insert runs the IGNORE adapter and update runs the update adapter, each in its own
 * transaction.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Category;

import java.util.Collections;
import java.util.List;

@SuppressWarnings(value = "all")
public final class CategoryDao extends CategoryDaoBase {

    /**
     * Every adapter and both write methods use this one database.
     */
    private final RoomDatabase db;

    private final EntityInsertionAdapter<Category> insertAbortAdapter;

    private final EntityInsertionAdapter<Category> insertReplaceAdapter;

    /**
     * With OR IGNORE, a category that breaks a constraint is skipped without error; insert() uses
     * this adapter.
     */
    private final EntityInsertionAdapter<Category> insertIgnoreAdapter;

    private final EntityDeletionOrUpdateAdapter<Category> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Category> updateAdapter;

    public CategoryDao(@NonNull RoomDatabase db) {
        this.db = db;
        this.insertAbortAdapter = new EntityInsertionAdapter<Category>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR ABORT INTO `categories` (`id`,`name`,`thumbnail_url`,`parent_id`) VALUES (?,?,?,?)";
            }

            // id, name and thumbnailUrl are bound with bindString, which rejects null, so all
            // three must be non-null. parent_id is the only nullable column and becomes SQL NULL
            // when absent.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Category value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getName());
                statement.bindString(3, value.getThumbnailUrl());
                if (value.getParentId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getParentId());
                }
            }
        };
        this.insertReplaceAdapter = new EntityInsertionAdapter<Category>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `categories` (`id`,`name`,`thumbnail_url`,`parent_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Category value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getName());
                statement.bindString(3, value.getThumbnailUrl());
                if (value.getParentId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getParentId());
                }
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<Category>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `categories` (`id`,`name`,`thumbnail_url`,`parent_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Category value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getName());
                statement.bindString(3, value.getThumbnailUrl());
                if (value.getParentId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getParentId());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Category>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `categories` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Category value) {
                statement.bindString(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Category>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Four SET placeholders plus the WHERE id make five. The id is rewritten with its
                // own value, so the key never changes.
                return "UPDATE OR ABORT `categories` SET `id` = ?,`name` = ?,`thumbnail_url` = ?,`parent_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Category value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getName());
                statement.bindString(3, value.getThumbnailUrl());
                if (value.getParentId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getParentId());
                }
                // Index 5 binds the WHERE clause to the same id as index 1.
                statement.bindString(5, value.getId());
            }
        };
    }

    /**
     * Empty because only strings and nulls are bound here.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final Category category) {
        long _result;
        db.assertNotSuspendingTransaction();
        // The transaction commits only after setTransactionSuccessful; if the insert throws,
        // endTransaction rolls it back.
        db.beginTransaction();
        try {
            _result = insertIgnoreAdapter.insertAndReturnId(category);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return _result;
    }

    @Override
    public void update(final Category category) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(category);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
