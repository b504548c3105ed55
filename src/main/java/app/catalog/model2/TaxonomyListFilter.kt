/*
 * Filters taxonomy lists by an optional content condition and a nullable size IntFilter; negated
 * defaults to false.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class TaxonomyListFilter(
    @SerializedName("negated") val negated: Boolean = false,
    @SerializedName("content") val content: TaxonomyListContentFilter? = null,
    @SerializedName("size") val size: IntFilter?
)
