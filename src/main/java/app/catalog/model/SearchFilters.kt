package app.catalog.model

import app.catalog.model2.IssuePageComparator
import com.google.gson.annotations.SerializedName

/** The filters of a catalog search: the publication dates (ISO dates, both inclusive) and the order of the page hits. */
data class SearchFilters(
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("until")
    val until: String? = null,
    @SerializedName("sortOrder")
    val sortOrder: List<IssuePageComparator>? = null
)
