package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Filters that can be applied to collection queries
 * @property and All filters must match
 * @property or At least one filter must match
 * @property id Collection id
 * @property name Collection name
 * @property properties Collection properties
 */
data class CollectionFilter(

    @SerializedName("AND")
    val and: List<CollectionFilter>? = null,

    @SerializedName("OR")
    val or: List<CollectionFilter>? = null,

    @SerializedName("id")
    val id: StringFilter? = null,

    @SerializedName("name")
    val name: StringFilter? = null,

    @SerializedName("properties")
    val properties: MapFilter? = null

)
