/*
 * Reads the content rows of one post and deletes a given list of them, returning how many rows
 * were removed.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import app.database.dao.Persistable

@Dao
abstract class CatalogPostContentDao : Persistable<CatalogPostContentEntity> {
    @Query("SELECT * from Catalog_PostContent WHERE postId = :postId")
    abstract fun findByPostId(postId: String): List<CatalogPostContentEntity>
    @Delete
    abstract fun deletePostContents(entities: List<@JvmWildcard CatalogPostContentEntity>): Int
}
