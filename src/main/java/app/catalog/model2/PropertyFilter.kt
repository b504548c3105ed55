/*
 * Recursive property filter in which AND and OR nest further PropertyFilter lists beside a key
 * StringFilter.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class PropertyFilter(
    @SerializedName("AND")
    val and: List<PropertyFilter>? = null,
    @SerializedName("OR")
    val or: List<PropertyFilter>? = null,
    @SerializedName("key")
    val key: StringFilter? = null
)
