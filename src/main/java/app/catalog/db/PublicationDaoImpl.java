/*
 * Persists publications in the publications table and prunes those that nothing refers to.
 * Entities are written through adapters built once in the constructor. These turn the type, the
 * table-of-contents style and the properties map into text through CatalogTypeConverters, and
 * store the boolean flag as 0 or 1. deleteAll runs a shared prepared statement that keeps only
 * publications with a matching row in at least one of issues, preview_issues, posts or bundles.
 * Calling it before the referencing rows are removed therefore leaves those publications in place.
 */
package app.catalog.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.raltalor.purple.android.catalog.db.catalog.CatalogTypeConverters;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PublicationDaoImpl extends PublicationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CatalogPublicationEntity> insertAbortAdapter;

  private final EntityInsertionAdapter<CatalogPublicationEntity> insertReplaceAdapter;

  private final EntityInsertionAdapter<CatalogPublicationEntity> insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<CatalogPublicationEntity> __deleteAdapterOfCatalogPublicationEntity;

  private final EntityDeletionOrUpdateAdapter<CatalogPublicationEntity> __updateAdapterOfCatalogPublicationEntity;

  /**
   * Compiled once and reused across calls. Each use must pair acquire with release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnused;

  private final CatalogTypeConverters __typeConverters = new CatalogTypeConverters();

  public PublicationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertAbortAdapter = new EntityInsertionAdapter<CatalogPublicationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `publications` (`id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPublicationEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, __typeConverters.publicationTypeToString(entity.getType()));
        // The flag is stored as an integer: true binds 1 and false binds 0.
        statement.bindLong(4, entity.isTocPageLabelsEnabled() ? 1L : 0L);
        statement.bindString(5, __typeConverters.tocStyleToString(entity.getTocStyle()));
        final String _tmp;
        // The properties map is serialized into one string. If the converter returns null, the
        // column is set to SQL NULL, so a publication can be stored without properties.
        _tmp = __typeConverters.convertMapOfStringsToString(entity.getProperties());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    };
    this.insertReplaceAdapter = new EntityInsertionAdapter<CatalogPublicationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `publications` (`id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPublicationEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, __typeConverters.publicationTypeToString(entity.getType()));
        statement.bindLong(4, entity.isTocPageLabelsEnabled() ? 1L : 0L);
        statement.bindString(5, __typeConverters.tocStyleToString(entity.getTocStyle()));
        final String _tmp;
        _tmp = __typeConverters.convertMapOfStringsToString(entity.getProperties());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    };
    this.insertIgnoreAdapter = new EntityInsertionAdapter<CatalogPublicationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `publications` (`id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPublicationEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, __typeConverters.publicationTypeToString(entity.getType()));
        statement.bindLong(4, entity.isTocPageLabelsEnabled() ? 1L : 0L);
        statement.bindString(5, __typeConverters.tocStyleToString(entity.getTocStyle()));
        final String _tmp;
        _tmp = __typeConverters.convertMapOfStringsToString(entity.getProperties());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    };
    this.__deleteAdapterOfCatalogPublicationEntity = new EntityDeletionOrUpdateAdapter<CatalogPublicationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `publications` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPublicationEntity entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfCatalogPublicationEntity = new EntityDeletionOrUpdateAdapter<CatalogPublicationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `publications` SET `id` = ?,`name` = ?,`type` = ?,`tocPageLabelsEnabled` = ?,`tocStyle` = ?,`properties` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogPublicationEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, __typeConverters.publicationTypeToString(entity.getType()));
        statement.bindLong(4, entity.isTocPageLabelsEnabled() ? 1L : 0L);
        statement.bindString(5, __typeConverters.tocStyleToString(entity.getTocStyle()));
        final String _tmp;
        _tmp = __typeConverters.convertMapOfStringsToString(entity.getProperties());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // Position 7 repeats the id for the WHERE clause. Because position 1 sets the same id, an
        // update rewrites every other column but keeps the row's id.
        statement.bindString(7, entity.getId());
      }
    };
    // Removes publications that no issue, preview issue, post or bundle refers to
    this.__preparedStmtOfDeleteUnused = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each NOT EXISTS checks one referencing table by publicationId, and one row anywhere is
        // enough to keep a publication. For example, a publication referenced only by a bundle
        // stays. One with no issues, preview issues, posts or bundles is deleted.
        final String _query = "DELETE FROM publications WHERE id IN (SELECT id FROM publications p WHERE NOT EXISTS (SELECT 1 FROM issues i WHERE i.publicationId = p.id) AND NOT EXISTS (SELECT 1 from preview_issues pi WHERE pi.publicationId = p.id) AND NOT EXISTS (SELECT 1 from posts WHERE publicationId = p.id)  AND NOT EXISTS (SELECT 1 from bundles WHERE publicationId = p.id))";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and is released in the outer finally,
    // after endTransaction. That way it goes back to the shared statement even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteUnused.acquire();
    try {
      this.__db.beginTransaction();
      try {
        // The row count from executeUpdateDelete is dropped, so callers learn nothing about how
        // many publications were pruned.
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteUnused.release(_stmt);
    }
  }

  @Override
  public void accept(final CatalogPublicationEntity entity) {
    // Runs the superclass accept in one transaction so that its writes commit or roll back
    // together.
    this.__db.beginTransaction();
    try {
      super.accept(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long insertAndReturnId(final CatalogPublicationEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // INSERT OR IGNORE leaves an existing publication with the same id unchanged and returns -1;
      // otherwise the call returns the new row id.
      long _result = this.insertIgnoreAdapter.insertAndReturnId(entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogPublicationEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The count of updated rows is discarded, so updating an id that is not stored raises no
      // signal.
      this.__updateAdapterOfCatalogPublicationEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
