/*
 * Nests itself: AND and OR hold lists of further MenuFilter trees, beside optional name and
 * properties filters, all null by default.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class MenuFilter(
    @SerializedName("AND")
    val and: List<MenuFilter>? = null,
    @SerializedName("OR")
    val or: List<MenuFilter>? = null,
    @SerializedName("name")
    val name: StringFilter? = null,
    @SerializedName("properties")
    val properties: MapFilter? = null
)
