/*
 * Room access for publication rows: writes come from Persistable, plus a full clear.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Query
import app.database.dao.Persistable

@Dao
abstract class PublicationDao : Persistable<CatalogPublicationEntity> {

    @Query("DELETE FROM catalog_publications")
    abstract fun deleteAll()
}
