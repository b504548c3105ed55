/*
 * Combines an optional ListOperation with optional name and email StringFilter values; negated
 * defaults to false when the object is built in Kotlin.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.ListOperation
import com.google.gson.annotations.SerializedName

data class AuthorsFilter(
    @SerializedName("negated")
    val negated: Boolean = false,
    @SerializedName("operation")
    val operation: ListOperation?,
    @SerializedName("name")
    val name: StringFilter?,
    @SerializedName("email")
    val email: StringFilter?
)
