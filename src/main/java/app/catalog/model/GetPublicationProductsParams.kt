/*
 * Describes a publication-products query with a filter on publication products, a count, a cursor
 * and fetch options.
 */
package app.catalog.model

import app.catalog.model2.ContentFilter
import app.catalog.model2.PublicationProductFetchOptions
import app.catalog.model2.PublicationProductFilter
import com.google.gson.annotations.SerializedName

/**
 * maxUnlockableContents and unlockableContentsFilter apply to unlockable contents, and the filter
 * reuses the ContentFilter type from GetContentsParams; every property defaults to null.
 */
data class GetPublicationProductsParams(
    @SerializedName("publicationProductFilter")
    val publicationProductFilter: PublicationProductFilter? = null,
    @SerializedName("maxUnlockableContents")
    val maxUnlockableContents: Int? = null,
    @SerializedName("unlockableContentsFilter")
    val unlockableContentsFilter: ContentFilter? = null,
    @SerializedName("first")
    val first: Int? = null,
    @SerializedName("after")
    val after: String? = null,
    @SerializedName("fetchOptions")
    val fetchOptions: PublicationProductFetchOptions? = null
)
