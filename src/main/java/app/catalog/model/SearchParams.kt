package app.catalog.model

import app.catalog.model2.ContentFetchOptions
import app.catalog.model2.ContentFilter
import app.catalog.model2.ContentSearchResultComparator
import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.type.SearchField

/** The parameters of a catalog search: where to search, the order of the results and which page of them. */
data class SearchParams(
    @SerializedName("searchFields")
    val searchFields: List<SearchField>? = null,
    @SerializedName("sortFields")
    val sortFields: List<ContentSearchResultComparator>? = null,
    /** The cursor after which the page starts. */
    @SerializedName("pageOffset")
    val pageOffset: String? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("contentFilter")
    val contentFilter: ContentFilter? = null,
    @SerializedName("fetchOptions")
    val fetchOptions: ContentFetchOptions? = null
)
