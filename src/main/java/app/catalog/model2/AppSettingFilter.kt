/*
 * Recursive settings filter: AND and OR nest further filters, key holds a StringFilter, and every
 * unset part stays null.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class AppSettingFilter(
    @SerializedName("AND")
    val and: List<AppSettingFilter>? = null,

    @SerializedName("OR")
    val or: List<AppSettingFilter>? = null,

    @SerializedName("key")
    val key: StringFilter? = null
)
