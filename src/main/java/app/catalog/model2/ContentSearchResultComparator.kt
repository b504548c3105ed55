package app.catalog.model2

import app.catalog.graphql.RelevanceComparator
import com.google.gson.annotations.SerializedName

/**
 * Sort criteria for content search results.
 */
data class ContentSearchResultComparator(
    @SerializedName("relevance") val relevance: RelevanceComparator? = null,
    @SerializedName("publicationDate") val publicationDate: DateComparator? = null
)
