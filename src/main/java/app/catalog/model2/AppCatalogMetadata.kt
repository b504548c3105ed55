package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption

/**
 * @param activePurchases Active [CatalogPurchaseOption]s.
 */
data class AppCatalogMetadata(
    @SerializedName("activePurchases")
    val activePurchases: Set<CatalogPurchaseOption>
)
