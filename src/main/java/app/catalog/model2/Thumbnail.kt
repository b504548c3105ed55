package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * A thumbnail of a catalog element: its [url] and its custom [properties] (the kind is the key it is stored under).
 */
data class Thumbnail(
    @SerializedName("url") val url: String,
    @SerializedName("properties") val properties: Map<String, String>
)
