/*
 * Downloadable content row for a post, typed with the same CatalogIssueContentType as issue
 * content. Deleting the post cascades to remove these rows.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType

@Entity(
    tableName = "Catalog_PostContent",
    foreignKeys = [ForeignKey(
        entity = CatalogPostEntity::class,
        parentColumns = ["id"],
        childColumns = ["postId"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class CatalogPostContentEntity(
    @PrimaryKey val id: String,
    val url: String,
    val contentLength: Long,
    val type: CatalogIssueContentType,
    val postId: String
) {
    companion object
}
