/*
 * Room row for a bundle belonging to one publication, holding its naming, purchase state and
 * free-form properties. The Set and Map fields are stored through the catalog type converters
 * named on the class.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.CatalogTypeConverters

/**
 * The publicationId index serves lookups and foreign-key checks from the publication side. With no
 * onDelete action, a publication that a bundle still references cannot be removed.
 */
@Entity(
    tableName = "Catalog_Bundle",
    foreignKeys = [ForeignKey(
        entity = CatalogPublicationEntity::class,
        parentColumns = ["id"],
        childColumns = ["publicationId"]
    )],
    indices = [Index(name = "index_Catalog_Bundle_publicationId", value = ["publicationId"])]
)
@TypeConverters(CatalogTypeConverters::class)
data class CatalogBundleEntity(
    @PrimaryKey val id: String,
    val version: Int,
    val name: String,
    val alias: String? = null,
    val externalId: String? = null,
    val publicationDate: Long,
    val isPurchasable: Boolean = false,
    val isPurchased: Boolean = true,
    val purchasedBy: Set<CatalogPurchaseOption> = setOf(),
    val productId: String? = null,
    val deleteOnLogout: Boolean = false,
    val properties: Map<String, String> = mapOf(),
    val publicationId: String
) {
    companion object
}
