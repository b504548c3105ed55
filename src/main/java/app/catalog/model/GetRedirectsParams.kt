/*
 * Gson-mapped arguments of a redirect query: filter, page size, cursor and fetch options.
 */
package app.catalog.model

import app.catalog.model2.RedirectFetchOptions
import app.catalog.graphql.RedirectFilter
import com.google.gson.annotations.SerializedName

/**
 * There is no sort field, and all four properties default to null.
 */
data class GetRedirectsParams(
    @SerializedName(value = "redirectFilter")
    val redirectFilter: RedirectFilter? = null,
    @SerializedName(value = "first")
    val first: Int? = null,
    @SerializedName(value = "after")
    val after: String? = null,
    @SerializedName(value = "fetchOptions")
    val fetchOptions: RedirectFetchOptions? = null
)
