/*
 * Gson-mapped playback progress; times default to zero except duration, which defaults to -1.
 */
package com.raltalor.purple.android.ui.web.media

import com.google.gson.annotations.SerializedName

data class Progress(
    @SerializedName("currentTime") val currentTime: Long = 0,
    @SerializedName("duration") val duration: Long = -1,
    @SerializedName("bufferedTime") val bufferedTime: Long = 0
)
