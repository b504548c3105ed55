/*
 * Subscription query condition serialized by Gson, where the "AND" and "OR" keys nest further
 * SubscriptionFilter lists into a tree.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * All conditions default to null, so a caller sets only those it needs.
 */
data class SubscriptionFilter(
    @SerializedName("AND") val and: List<SubscriptionFilter>? = null,
    @SerializedName("OR") val or: List<SubscriptionFilter>? = null,
    @SerializedName("productId") val productId: StringFilter? = null,
    @SerializedName("purchased") val purchased: BooleanFilter? = null,
    @SerializedName("publication") val publication: PublicationFilter? = null,
    @SerializedName("properties") val properties: MapFilter? = null,
)
