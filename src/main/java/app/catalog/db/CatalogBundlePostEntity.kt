/*
 * Link row joining one bundle to one post; the composite key allows each pair only once.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * postId gets its own index because the primary-key index starts with bundleId and cannot serve
 * lookups by post.
 */
@Entity(
    tableName = "Catalog_BundlePost",
    primaryKeys = ["bundleId", "postId"],
    indices = [Index(name = "index_Catalog_BundlePost_postId", value = ["postId"])],
    foreignKeys = [
        ForeignKey(entity = CatalogBundleEntity::class, parentColumns = ["id"], childColumns = ["bundleId"]),
        ForeignKey(entity = CatalogPostEntity::class, parentColumns = ["id"], childColumns = ["postId"])
    ]
)
data class CatalogBundlePostEntity(
    val bundleId: String,
    val postId: String
) {
    companion object
}
