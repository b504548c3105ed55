package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption

/**
 * Whether a content is [purchased] and through which options it was purchased.
 */
data class PurchaseData(
    @SerializedName("purchased") val purchased: Boolean,
    @SerializedName("purchasedBy") val purchasedBy: Set<CatalogPurchaseOption>
)
