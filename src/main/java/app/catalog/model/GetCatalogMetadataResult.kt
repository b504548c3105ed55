/*
 * Wraps the set of active purchase options under the JSON key activePurchaseTypes.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption

data class GetCatalogMetadataResult(
    @SerializedName("activePurchaseTypes")
    val activePurchaseTypes: Set<CatalogPurchaseOption>
)
