/*
 * Stores links between bundles and posts as rows of bundle_posts, each keyed by a bundleId and
 * postId pair, using Room. The constructor compiles one adapter per statement kind on the shared
 * RoomDatabase. Each method that writes runs its adapter or the superclass call between
 * beginTransaction and endTransaction. The work commits only if setTransactionSuccessful is
 * reached; an exception skips it and the finally block ends the transaction without committing.
 */
package app.catalog.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BundlePostDaoImpl extends CatalogBundlePostInserter {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CatalogBundlePostEntity> insertAbortAdapter;

  private final EntityInsertionAdapter<CatalogBundlePostEntity> insertReplaceAdapter;

  private final EntityInsertionAdapter<CatalogBundlePostEntity> insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<CatalogBundlePostEntity> __deleteAdapterOfCatalogBundlePostEntity;

  private final EntityDeletionOrUpdateAdapter<CatalogBundlePostEntity> __updateAdapterOfCatalogBundlePostEntity;

  public BundlePostDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertAbortAdapter = new EntityInsertionAdapter<CatalogBundlePostEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `bundle_posts` (`bundleId`,`postId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogBundlePostEntity entity) {
        // Both keys are bound with bindString and no null check, so an entity must carry a
        // bundleId and a postId. The binding order follows the column list in the query.
        statement.bindString(1, entity.getBundleId());
        statement.bindString(2, entity.getPostId());
      }
    };
    this.insertReplaceAdapter = new EntityInsertionAdapter<CatalogBundlePostEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `bundle_posts` (`bundleId`,`postId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogBundlePostEntity entity) {
        statement.bindString(1, entity.getBundleId());
        statement.bindString(2, entity.getPostId());
      }
    };
    this.insertIgnoreAdapter = new EntityInsertionAdapter<CatalogBundlePostEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `bundle_posts` (`bundleId`,`postId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogBundlePostEntity entity) {
        statement.bindString(1, entity.getBundleId());
        statement.bindString(2, entity.getPostId());
      }
    };
    this.__deleteAdapterOfCatalogBundlePostEntity = new EntityDeletionOrUpdateAdapter<CatalogBundlePostEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `bundle_posts` WHERE `bundleId` = ? AND `postId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogBundlePostEntity entity) {
        statement.bindString(1, entity.getBundleId());
        statement.bindString(2, entity.getPostId());
      }
    };
    this.__updateAdapterOfCatalogBundlePostEntity = new EntityDeletionOrUpdateAdapter<CatalogBundlePostEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `bundle_posts` SET `bundleId` = ?,`postId` = ? WHERE `bundleId` = ? AND `postId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CatalogBundlePostEntity entity) {
        // The pair is bound twice: positions 1 and 2 set the columns, and positions 3 and 4 select
        // the row. With b1 and p1 the statement sets the row to b1,p1 where the keys are b1,p1, so
        // it rewrites an existing row with its own keys and changes zero rows when that pair is
        // absent.
        statement.bindString(1, entity.getBundleId());
        statement.bindString(2, entity.getPostId());
        statement.bindString(3, entity.getBundleId());
        statement.bindString(4, entity.getPostId());
      }
    };
  }

  /**
   * This DAO binds only plain strings, so no converter classes have to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void accept(final CatalogBundlePostEntity entity) {
    // Wraps the superclass accept in one transaction, so all of its writes commit together or roll
    // back together.
    this.__db.beginTransaction();
    try {
      super.accept(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long insertAndReturnId(final CatalogBundlePostEntity entity) {
    // Room check that this thread is not inside a suspending coroutine transaction, made before a
    // blocking transaction is opened.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // This uses the INSERT OR IGNORE adapter. A pair that is already stored is left untouched
      // and the call returns -1; otherwise it returns the new row id.
      long _result = this.insertIgnoreAdapter.insertAndReturnId(entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogBundlePostEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle reports how many rows changed, but that count is dropped, so callers cannot tell
      // whether the pair existed.
      this.__updateAdapterOfCatalogBundlePostEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
