package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.type.PublicationType

/**
 * A publication of the catalog as the web pages receive it, with a page of its [contents] when they were asked for.
 */
data class PublicationsItem(
    @SerializedName("id") override val id: String,
    @SerializedName("externalId") val externalId: String?,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("type") val type: PublicationType,
    @SerializedName("index") val index: Int,
    @SerializedName("language") val language: String?,
    @SerializedName("currentContentId") val currentContentId: String?,
    @SerializedName("thumbnails") val thumbnails: Map<String, String>,
    @SerializedName("thumbnailsExtended") val thumbnailsExtended: Map<String, Thumbnail>,
    @SerializedName("properties") val properties: Map<String, String>,
    @SerializedName("contents") val contents: Page<Identifiable>?
) : Identifiable
