/*
 * Gson-mapped product listing that arrives as four separate lists under their JSON keys: contents,
 * subscriptions, publication products and issues.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class GetProductsResult(
    @SerializedName("contents")
    val contents: List<Identifiable>,

    @SerializedName("subscriptions")
    val subscriptions: List<AppSubscription>,

    @SerializedName("publicationProducts")
    val publicationProducts: List<CatalogItem>,

    @SerializedName("issues")
    val issues: List<PropertyFilterInput>
)
