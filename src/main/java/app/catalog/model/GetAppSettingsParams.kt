/*
 * Holds the optional filter, count, cursor and fetch options for an app-settings query, each
 * mapped by Gson to a JSON key of the same name.
 */
package app.catalog.model

import app.catalog.model2.AppSettingFetchOptions
import app.catalog.model2.AppSettingFilter
import com.google.gson.annotations.SerializedName

data class GetAppSettingsParams(
    @SerializedName("appSettingFilter")
    val appSettingFilter: AppSettingFilter? = null,
    @SerializedName("first")
    val first: Int? = null,
    @SerializedName("after")
    val after: String? = null,
    @SerializedName("fetchOptions")
    val fetchOptions: AppSettingFetchOptions? = null
)
