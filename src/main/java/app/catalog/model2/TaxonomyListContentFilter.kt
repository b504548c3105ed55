/*
 * Pairs an optional ListOperation with a required nested TaxonomyFilter, serialized under the keys
 * operation and value.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.ListOperation

data class TaxonomyListContentFilter(
    @SerializedName("operation") val operation: ListOperation?,
    @SerializedName("value") val value: TaxonomyFilter
)
