/*
 * Holds one catalog bundle as read from the database, with its purchase state, owning publication
 * and attached posts, and exposes it as an Item.
 */
package app.catalog.db

import app.catalog.model.ContentIds
import app.catalog.model.Item
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption

data class DatabaseCatalogBundle(
        override val id: String,
        override val version: Int,
        val name: String,
        val alias: String?,
        val externalId: String?,
        val publicationDate: Long,
        val isPurchasable: Boolean,
        val isPurchased: Boolean,
        val purchasedBy: Set<CatalogPurchaseOption>,
        val productId: String?,
        val deleteOnLogout: Boolean,
        val properties: Map<String, String>,
        val publicationId: String,
        val publication: Publication,
        val posts: List<CatalogPost>
) : Item {

    /**
     * Derived from publicationId and id on each access; the nested publication object is not
     * consulted.
     */
    override val relativePath: String
        get() = ContentIds.buildRelativePath(publicationId, id)

}
