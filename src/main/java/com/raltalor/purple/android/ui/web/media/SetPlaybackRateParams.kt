/*
 * Gson-mapped request to set the playback rate; rate may be null.
 */
package com.raltalor.purple.android.ui.web.media

import com.google.gson.annotations.SerializedName

data class SetPlaybackRateParams(
    @SerializedName("playbackRate") val playbackRate: Float?
)
