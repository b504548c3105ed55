/*
 * Recursive publication filter in which AND and OR lists nest further PublicationFilter values
 * beside filters on id, type, language, properties and contents.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only the criteria they need.
 */
data class PublicationFilter(
    @SerializedName("AND")
    val and: List<PublicationFilter>? = null,
    @SerializedName("OR")
    val or: List<PublicationFilter>? = null,
    @SerializedName("id")
    val id: StringFilter? = null,
    @SerializedName("type")
    val type: PublicationTypeFilter? = null,
    @SerializedName("language")
    val language: StringFilter? = null,
    @SerializedName("properties")
    val properties: MapFilter? = null,
    @SerializedName("contents")
    val contents: ContentListFilter? = null
)
