package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Sort content by name or index
 * @property name Comparison based on name
 * @property index Comparison based on index
 * @property publicationDate Comparison based on publication date
 * @property property Comparison based on property value
 */
data class ContentComparator(

    @SerializedName("name")
    val name: StringComparator? = null,

    @SerializedName("index")
    val index: IntComparator? = null,

    @SerializedName("publicationDate")
    val publicationDate: DateComparator? = null,

    @SerializedName("property")
    val property: PropertyComparator? = null

)
