/*
 * Gson-mapped reply to a rate change, carrying a non-null playbackRate.
 */
package com.raltalor.purple.android.ui.web.media

import com.google.gson.annotations.SerializedName

data class SetPlaybackRateResult(
    @SerializedName("playbackRate") val playbackRate: Float
)
