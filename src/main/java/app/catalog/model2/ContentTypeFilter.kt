/*
 * A Gson-mapped filter that matches one ContentType value, inverted when negated is true.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.ContentType

data class ContentTypeFilter(
    @SerializedName("negated") val negated: Boolean = false,
    @SerializedName("value") val value: ContentType
)
