/*
 * Gson-mapped arguments of a publication query: filter, sort comparators, page size, cursor, fetch
 * options, and an opt-in for each publication's contents.
 */
package app.catalog.model

import app.catalog.model2.PublicationComparator
import app.catalog.model2.PublicationFetchOptions
import app.catalog.model2.PublicationFilter
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and Gson
 * leaves absent keys at these values.
 */
data class GetPublicationsParams(
    @SerializedName(value = "publicationFilter")
    val publicationFilter: PublicationFilter? = null,
    @SerializedName(value = "sort")
    val sort: List<PublicationComparator>? = null,
    @SerializedName(value = "first")
    val first: Int? = null,
    @SerializedName(value = "after")
    val after: String? = null,
    @SerializedName(value = "fetchOptions")
    val fetchOptions: PublicationFetchOptions? = null,
    @SerializedName(value = "includeContents")
    val includeContents: Boolean = false,
    @SerializedName(value = "contentsParams")
    val contentsParams: GetContentsParams? = null
)
