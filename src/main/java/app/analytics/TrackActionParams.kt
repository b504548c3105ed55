package app.analytics

import com.google.gson.annotations.SerializedName

/**
 * Provides params for sending an action event to a tracking provider.
 *
 * @property key Name of the action.
 * @property optionalParams Optional params to add.
 */
data class TrackActionParams(
    @SerializedName("key")
    val key: String?,
    @SerializedName("optionalParams")
    val optionalParams: Map<String, String>?
)
