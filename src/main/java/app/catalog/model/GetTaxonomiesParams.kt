/*
 * Gson-mapped arguments of a taxonomy query: filter, sort, paging, fetch options and an opt-in for
 * contents.
 */
package app.catalog.model

import app.catalog.model2.TaxonomyComparator
import app.catalog.model2.TaxonomyFetchOptions
import app.catalog.model2.TaxonomyFilter
import com.google.gson.annotations.SerializedName

/**
 * Unlike in GetPublicationsParams, includeContents is a nullable Boolean here, so an explicit JSON
 * null sets it to null instead of keeping the false default.
 */
data class GetTaxonomiesParams(
    @SerializedName(value = "taxonomyFilter")
    val taxonomyFilter: TaxonomyFilter? = null,
    @SerializedName(value = "sort")
    val sort: List<TaxonomyComparator>? = null,
    @SerializedName(value = "first")
    val first: Int? = null,
    @SerializedName(value = "after")
    val after: String? = null,
    @SerializedName(value = "fetchOptions")
    val fetchOptions: TaxonomyFetchOptions? = null,
    @SerializedName(value = "includeContents")
    val includeContents: Boolean? = false,
    @SerializedName(value = "contentsParams")
    val contentsParams: GetContentsParams? = null
)
