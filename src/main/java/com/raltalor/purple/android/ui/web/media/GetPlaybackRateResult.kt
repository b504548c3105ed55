/*
 * Gson-mapped result carrying a single non-null playbackRate value.
 */
package com.raltalor.purple.android.ui.web.media

import com.google.gson.annotations.SerializedName

data class GetPlaybackRateResult(
    @SerializedName("playbackRate") val playbackRate: Float
)
