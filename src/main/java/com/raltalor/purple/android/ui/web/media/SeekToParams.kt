/*
 * Gson-mapped seek request; time is null when the JSON omits it.
 */
package com.raltalor.purple.android.ui.web.media

import com.google.gson.annotations.SerializedName

data class SeekToParams(
    @SerializedName("time") val time: Long?
)
