package app.analytics

import com.google.gson.annotations.SerializedName

/**
 * Provides params for sending a view event to a tracking provider.
 *
 * @property key Name of the view.
 * @property optionalParams Optional params to add.
 */
data class TrackViewParams(
    @SerializedName("key")
    val key: String?,
    @SerializedName("optionalParams")
    val optionalParams: Map<String, String>?
)
