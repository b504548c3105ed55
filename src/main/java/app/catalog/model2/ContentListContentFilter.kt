package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.ListOperation

/**
 * Filter condition on the content items of a list.
 *
 * @property operation Optional list operation to apply.
 * @property value Filter condition to apply to content items.
 */
data class ContentListContentFilter(
    @SerializedName("operation") val operation: ListOperation?,
    @SerializedName("value") val value: ContentFilter,
)
