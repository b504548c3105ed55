/*
 * Describes one menu entry filled in by Gson, with link data, display fields, free-form string
 * properties and thumbnails keyed by string.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * All properties are private, so outside code can only use equals, hashCode, toString and copy,
 * while Gson sets the fields by reflection.
 */
data class CatalogMenuItem(
    @SerializedName("id")
    private val id: String,
    @SerializedName("sortIndex")
    private val sortIndex: Int,
    @SerializedName("parentId")
    private val parentId: String?,
    @SerializedName("url")
    private val url: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("title")
    private val title: String?,
    @SerializedName("description")
    private val description: String?,
    @SerializedName("target")
    private val target: String?,
    @SerializedName("cssClasses")
    private val cssClasses: List<String>,
    @SerializedName("properties")
    private val properties: Map<String, String>,
    @SerializedName("thumbnailsExtended")
    private val thumbnailsExtended: Map<String, Thumbnail>
)
