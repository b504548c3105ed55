/*
 * Gson-mapped playback failure holding a code and a message, both strings.
 */
package com.raltalor.purple.android.ui.web.media

import com.google.gson.annotations.SerializedName

data class PlaybackError(
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String
)
