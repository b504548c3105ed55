/*
 * Downloadable content row for an issue, holding its url, size and type plus two optional links
 * into Catalog_Issue: the owning issue and a preview issue.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType

/**
 * Both foreign keys cascade, so deleting an issue removes every row that names it as issueId or
 * previewIssueId. A NULL column is not checked, so a row may fill only one side.
 */
@Entity(
    tableName = "Catalog_IssueContent",
    indices = [
        Index(name = "index_Catalog_IssueContent_previewIssueId", value = ["previewIssueId"]),
        Index(name = "index_Catalog_IssueContent_issueId", value = ["issueId"])
    ],
    foreignKeys = [
        ForeignKey(
            entity = CatalogIssueEntity::class,
            parentColumns = ["id"],
            childColumns = ["issueId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = CatalogIssueEntity::class,
            parentColumns = ["id"],
            childColumns = ["previewIssueId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class CatalogIssueContentEntity(
    @PrimaryKey val id: String,
    val url: String,
    val contentLength: Long,
    val type: CatalogIssueContentType,
    val issueId: String?,
    val previewIssueId: String?
) {
    companion object
}
