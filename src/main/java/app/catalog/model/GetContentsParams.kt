/*
 * Describes a contents query with an optional filter, sort list, count, cursor and fetch options,
 * each under a JSON key matching its property name.
 */
package app.catalog.model

import app.catalog.model2.ContentComparator
import app.catalog.model2.ContentFetchOptions
import app.catalog.model2.ContentFilter
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null.
 */
data class GetContentsParams(
    @SerializedName("contentFilter")
    val contentFilter: ContentFilter? = null,
    @SerializedName("sort")
    val sort: List<ContentComparator>? = null,
    @SerializedName("first")
    val first: Int? = null,
    @SerializedName("after")
    val after: String? = null,
    @SerializedName("fetchOptions")
    val fetchOptions: ContentFetchOptions? = null
)
