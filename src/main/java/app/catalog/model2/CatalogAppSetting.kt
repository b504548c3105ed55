/*
 * Holds one setting as a required string key and string value.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class CatalogAppSetting(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
