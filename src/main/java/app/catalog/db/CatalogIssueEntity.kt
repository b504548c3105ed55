/*
 * Room row for one issue of a publication: version, optional alias and externalId, type, size,
 * publication date, purchase state and extra properties. Set and Map fields go through the catalog
 * type converters, and each row must point at an existing publication.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.CatalogTypeConverters
import com.raltalor.purple.android.kiosk.purple.model.IssueType

/**
 * These indices serve the DAO lookups by externalId, the newest-first sort on publicationDate and
 * filtering by publicationId.
 */
@Entity(
    tableName = "Catalog_Issue",
    indices = [
        Index(name = "index_Catalog_Issue_externalId", value = ["externalId"]),
        Index(name = "index_Catalog_Issue_publicationDate", value = ["publicationDate"]),
        Index(name = "index_Catalog_Issue_publicationId", value = ["publicationId"])
    ],
    foreignKeys = [ForeignKey(
        entity = CatalogPublicationEntity::class,
        parentColumns = ["id"],
        childColumns = ["publicationId"]
    )]
)
@TypeConverters(CatalogTypeConverters::class)
data class CatalogIssueEntity(
    @PrimaryKey val id: String,
    val version: Int,
    val name: String,
    val alias: String? = null,
    val externalId: String? = null,
    val type: IssueType,
    val contentLength: Long,
    val publicationDate: Long,
    val productId: String? = null,
    val isPurchasable: Boolean = false,
    val isPurchased: Boolean = true,
    val purchasedBy: Set<CatalogPurchaseOption> = setOf(),
    @get:JvmName("isDeleteOnLogout")
    val deleteOnLogout: Boolean = false,
    @get:JvmName("isContentShareIconDisabled")
    val contentShareIconDisabled: Boolean = false,
    val properties: Map<String, String> = mapOf(),
    val publicationId: String
) {
    companion object
}
