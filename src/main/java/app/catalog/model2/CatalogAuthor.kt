/*
 * Holds an author's required name and an email that may be null.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class CatalogAuthor(
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String?
)
