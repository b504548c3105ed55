/*
 * Describes a named menu with string properties and an optional list of CatalogMenuItem entries,
 * filled in by Gson.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class CatalogMenu(
    @SerializedName("id")
    private val id: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("properties")
    private val properties: Map<String, String>,
    @SerializedName("items")
    private val items: List<CatalogMenuItem>?
)
