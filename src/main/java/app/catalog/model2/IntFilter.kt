/*
 * Pairs a required Int value with an optional IntOperation; negated defaults to false when the
 * object is built in Kotlin.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.IntOperation
import com.google.gson.annotations.SerializedName

data class IntFilter(
    @SerializedName("negated")
    val negated: Boolean = false,
    @SerializedName("operation")
    val operation: IntOperation?,
    @SerializedName("value")
    val value: Int
)
