/*
 * Holds a required key with its own optional StringOperation, plus an optional single value, an
 * optional values list and a second optional StringOperation; negated defaults to false when built
 * in Kotlin.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.StringOperation
import com.google.gson.annotations.SerializedName

data class MapFilter(
    @SerializedName("negated")
    val negated: Boolean = false,
    @SerializedName("key")
    val key: String,
    @SerializedName("keyOperation")
    val keyOperation: StringOperation?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("values")
    val values: List<String>?,
    @SerializedName("operation")
    val operation: StringOperation?
)
