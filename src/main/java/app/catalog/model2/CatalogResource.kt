package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.type.ResourceType

/**
 * A file of a content: its [url], [contentLength] and [type].
 */
data class CatalogResource(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String,
    @SerializedName("contentLength") val contentLength: Long,
    @SerializedName("type") val type: ResourceType
)
