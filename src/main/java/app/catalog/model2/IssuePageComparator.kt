/*
 * Holds two optional comparators, an IntComparator for index and a RelevanceComparator, both null
 * by default.
 */
package app.catalog.model2

import app.catalog.graphql.RelevanceComparator
import com.google.gson.annotations.SerializedName

data class IssuePageComparator(
    @SerializedName("index")
    val index: IntComparator? = null,
    @SerializedName("relevance")
    val relevance: RelevanceComparator? = null
)
