/*
 * Gson-mapped player status; with no arguments it has null media fields, no error and
 * playbackState NONE.
 */
package com.raltalor.purple.android.ui.web.media

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("playbackState") val playbackState: String = "NONE",
    @SerializedName("error") val error: PlaybackError? = null
)
