/*
 * Gson-mapped audio start request; url and displayName are both nullable.
 */
package com.raltalor.purple.android.ui.web.media

import com.google.gson.annotations.SerializedName

data class StartAudioParams(
    @SerializedName("url") val url: String?,
    @SerializedName("displayName") val displayName: String?
)
