package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * A comparator to compare publications with other publications.
 */
data class PublicationComparator(
    @SerializedName("index")
    val index: IntComparator? = null,
    @SerializedName("currentContentPublicationDate")
    val currentContentPublicationDate: DateComparator? = null,
    @SerializedName("property")
    val property: PropertyComparator? = null
)
