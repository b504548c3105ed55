/*
 * Room DAO for bundle–post link rows, offering only what Persistable supplies.
 */
package app.catalog.db

import androidx.room.Dao
import app.database.dao.Persistable

@Dao
abstract class CatalogBundlePostInserter : Persistable<CatalogBundlePostEntity>
