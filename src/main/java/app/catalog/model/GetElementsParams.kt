/*
 * Holds the count, cursor and content fetch options for an elements query, the shape nested in
 * GetCollectionsParams.elementsParams.
 */
package app.catalog.model

import app.catalog.model2.ContentFetchOptions
import com.google.gson.annotations.SerializedName

data class GetElementsParams(
    @SerializedName("first")
    val first: Int? = null,
    @SerializedName("after")
    val after: String? = null,
    @SerializedName("fetchOptions")
    val fetchOptions: ContentFetchOptions? = null
)
