/*
 * Describes a recursive filter over publication products that Gson maps to JSON. The AND and OR
 * keys each hold lists of further filters.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a caller sets only the criteria it needs and nests sub-filters
 * through and or or.
 */
data class PublicationProductFilter(
    @SerializedName("AND")
    val and: List<PublicationProductFilter>? = null,
    @SerializedName("OR")
    val or: List<PublicationProductFilter>? = null,
    @SerializedName("type")
    val type: PublicationProductTypeFilter? = null,
    @SerializedName("productId")
    val productId: StringFilter? = null,
    @SerializedName("purchased")
    val purchased: BooleanFilter? = null,
    @SerializedName("hidden")
    val hidden: BooleanFilter? = null,
    @SerializedName("properties")
    val properties: MapFilter? = null,
)
