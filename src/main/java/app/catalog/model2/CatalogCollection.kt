package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Represents a collection.
 */
data class CatalogCollection
/**
 * Constructor for collections.
 *
 * @param id         of the collection
 * @param name       of the collection
 * @param properties of the collection
 * @param elements   of the collection
 */
constructor(
    /** Returns the id.  */
    @SerializedName("id")
    val id: String,
    /** Returns the name.  */
    @SerializedName("name")
    val name: String,
    /** Returns the custom properties.  */
    @SerializedName("properties")
    val properties: Map<String, String>,
    /**
     * Returns the elements of this collection as a [Page] of [ContentNode].
     */
    @SerializedName("elements")
    val elements: Page<ContentNode>?
)
