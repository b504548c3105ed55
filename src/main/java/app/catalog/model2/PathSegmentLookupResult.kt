package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Used to lookup if a segment exists.
 *
 * Possible values can either be [CatalogCollectionMatch] or
 * [CatalogContentMatch]
 */
data class PathSegmentLookupResult(
    /**
     * Returns the identifier of this segment.
     */
    @SerializedName("identifier")
    val identifier: String,
    /**
     * Returns a list of elements matching this segment.
     *
     * Possible values can either be [CatalogCollectionMatch] or
     * [CatalogContentMatch].
     */
    @SerializedName("matches")
    val matches: List<Any>
)
