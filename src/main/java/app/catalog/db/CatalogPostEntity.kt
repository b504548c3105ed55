/*
 * Holds one catalog post for local storage, with a Long publicationDate. By default it is not
 * purchasable, is marked purchased, and has no purchase options or properties.
 */
package app.catalog.db

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption

data class CatalogPostEntity(
    val id: String,
    val version: Int,
    val name: String,
    val alias: String? = null,
    val externalId: String? = null,
    val publicationDate: Long,
    val productId: String? = null,
    val isPurchasable: Boolean = false,
    val isPurchased: Boolean = true,
    val purchasedBy: Set<CatalogPurchaseOption> = emptySet(),
    val deleteOnLogout: Boolean = false,
    val properties: Map<String, String> = emptyMap(),
    val publicationId: String,
) {

    companion object
}
