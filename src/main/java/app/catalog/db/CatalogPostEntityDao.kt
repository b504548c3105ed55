/*
 * Reads posts as CatalogPost together with the ids of every issue in the same publication, and
 * deletes posts by id. Each read left-joins Catalog_Issue on publicationId and applies
 * GROUP_CONCAT per post. A post whose publication has issues I1 and I2 gets an issuesId holding
 * both ids comma-separated, in no fixed order, and NULL when there are none.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Query
import app.database.dao.Persistable
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CatalogPostEntityDao : Persistable<CatalogPostEntity> {

    @Query(
        "SELECT " +
            "cpe.*, " +
            "GROUP_CONCAT(cci.id) AS issuesId " +
            "FROM Catalog_Post cpe " +
            "LEFT JOIN Catalog_Issue AS cci ON (cci.publicationId = cpe.publicationId) " +
            "WHERE cpe.id = :id " +
            "GROUP BY cpe.id"
    )
    abstract fun findByIdNow(id: String): CatalogPost?

    @Query(
        "SELECT " +
            "cpe.*, " +
            "GROUP_CONCAT(cci.id) AS issuesId " +
            "FROM Catalog_Post cpe " +
            "LEFT JOIN Catalog_Issue AS cci ON (cci.publicationId = cpe.publicationId) " +
            "WHERE cpe.id = :id " +
            "GROUP BY cpe.id"
    )
    abstract suspend fun findById(id: String): CatalogPost?

    @Query(
        "SELECT " +
            "cpe.*, " +
            "GROUP_CONCAT(cci.id) AS issuesId " +
            "FROM Catalog_Post cpe " +
            "LEFT JOIN Catalog_Issue AS cci ON (cci.publicationId = cpe.publicationId) " +
            "WHERE cpe.id = :postId " +
            "GROUP BY cpe.id"
    )
    /**
     * Emits again whenever Catalog_Post or Catalog_Issue changes, and emits null while the post is
     * missing.
     */
    abstract fun observeByPostId(postId: String): Flow<CatalogPost?>

    @Query("DELETE FROM Catalog_Post WHERE id = :id")
    abstract suspend fun delete(id: String)

    @Query(
        "SELECT " +
            "cpe.*, " +
            "GROUP_CONCAT(cci.id) AS issuesId " +
            "FROM Catalog_Post cpe " +
            "LEFT JOIN Catalog_Issue AS cci ON (cci.publicationId = cpe.publicationId) " +
            "GROUP BY cpe.id"
    )
    /**
     * No ORDER BY, so posts come back in whatever order SQLite produces.
     */
    abstract suspend fun findAll(): List<CatalogPost>
}
