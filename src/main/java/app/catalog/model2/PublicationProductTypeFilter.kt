/*
 * A product type filter serialized by Gson; negated is false unless the caller sets it.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.PublicationProductType

data class PublicationProductTypeFilter(
    @SerializedName("negated") val negated: Boolean = false,
    @SerializedName("value") val value: PublicationProductType
)
