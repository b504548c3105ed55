/*
 * Wraps one required boolean, serialized under the JSON key "value".
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class BooleanFilter(
    @SerializedName("value")
    val value: Boolean
)
