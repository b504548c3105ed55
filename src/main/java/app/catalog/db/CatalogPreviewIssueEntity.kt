package app.catalog.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A preview issue is a separate preview asset.
 */
@Entity(tableName = "catalog_preview_issues")
data class CatalogPreviewIssueEntity(
    @PrimaryKey val id: String,
    val version: Int,
    val contentLength: Long,
    val issueId: String,
    val publicationId: String
) {
    /**
     * This empty companion lets extension functions hang off CatalogPreviewIssueEntity.Companion.
     */
    companion object
}
