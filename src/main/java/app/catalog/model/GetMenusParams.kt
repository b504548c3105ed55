/*
 * Describes a menus query with an optional filter, count, cursor and fetch options.
 */
package app.catalog.model

import app.catalog.model2.MenuFetchOptions
import app.catalog.model2.MenuFilter
import com.google.gson.annotations.SerializedName

/**
 * Unlike the nullable properties, includeItems is a plain Boolean that defaults to false.
 */
data class GetMenusParams(
    @SerializedName("menuFilter")
    val menuFilter: MenuFilter? = null,
    @SerializedName("first")
    val first: Int? = null,
    @SerializedName("after")
    val after: String? = null,
    @SerializedName("fetchOptions")
    val fetchOptions: MenuFetchOptions? = null,
    @SerializedName("includeItems")
    val includeItems: Boolean = false
)
