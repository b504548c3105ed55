/*
 * Describes a collections query with an optional filter, sort list, count, cursor and fetch
 * options, and can also carry a nested query for elements.
 */
package app.catalog.model

import app.catalog.graphql.CollectionComparator
import app.catalog.model2.CollectionFetchOptions
import app.catalog.model2.CollectionFilter
import com.google.gson.annotations.SerializedName

/**
 * includeElements is a plain Boolean that defaults to false, while elementsParams reuses
 * GetElementsParams and stays null unless set.
 */
data class GetCollectionsParams(
    @SerializedName("collectionFilter")
    val collectionFilter: CollectionFilter? = null,
    @SerializedName("sort")
    val sort: List<CollectionComparator>? = null,
    @SerializedName("first")
    val first: Int? = null,
    @SerializedName("after")
    val after: String? = null,
    @SerializedName("fetchOptions")
    val fetchOptions: CollectionFetchOptions? = null,
    @SerializedName("includeElements")
    val includeElements: Boolean = false,
    @SerializedName("elementsParams")
    val elementsParams: GetElementsParams? = null
)
