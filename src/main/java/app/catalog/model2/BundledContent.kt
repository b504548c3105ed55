/*
 * Links a required string id to one non-null CatalogPost.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class BundledContent(
    @SerializedName("id")
    val id: String,
    @SerializedName("post")
    val post: CatalogPost
)
