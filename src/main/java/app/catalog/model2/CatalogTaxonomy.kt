package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * A taxonomy of the catalog as the web pages receive it, with a page of its [contents] when they were asked for.
 */
data class CatalogTaxonomy(
    @SerializedName("id") override val id: String,
    @SerializedName("internalId") val internalId: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("parentId") val parentId: String?,
    @SerializedName("type") val type: String,
    @SerializedName("thumbnails") val thumbnails: Map<String, String>,
    @SerializedName("thumbnailsExtended") val thumbnailsExtended: Map<String, Thumbnail>,
    @SerializedName("properties") val properties: Map<String, String>,
    @SerializedName("seoMetadata") val seoMetadata: Map<String, String>?,
    @SerializedName("contents") val contents: Page<Identifiable>?
) : Identifiable
