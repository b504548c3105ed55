/*
 * Describes one Gson-mapped block of a post body. Each block has a type, properties and HTML.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Children are stored as id strings rather than nested blocks, and parentId may be null, so
 * callers rebuild the tree themselves.
 */
data class CatalogPostBlock(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("properties")
    val properties: Map<String, String>,
    @SerializedName("parentId")
    val parentId: String?,
    @SerializedName("children")
    val children: List<String>,
    @SerializedName("sequence")
    val sequence: Int,
    @SerializedName("level")
    val level: Int,
    @SerializedName("html")
    val html: String,
)
