package app.analytics

import com.google.gson.annotations.SerializedName

/**
 * Provides params for setting a user attribute.
 *
 * @property key Key of the attribute.
 * @property stringValue String value of this attribute.
 * @property booleanValue Boolean value of this attribute.
 */
data class SetUserAttributeParams(
    @SerializedName("key")
    val key: String?,
    @SerializedName("stringValue")
    val stringValue: String?,
    @SerializedName("booleanValue")
    val booleanValue: Boolean?
)
