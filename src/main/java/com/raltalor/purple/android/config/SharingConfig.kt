/*
 * URL templates for sharing the app and its content, read by Gson.
 */
package com.raltalor.purple.android.config

import com.google.gson.annotations.SerializedName

data class SharingConfig(
    @SerializedName("appUrlTemplate") val appUrlTemplate: String,
    @SerializedName("contentUrlTemplate") val contentUrlTemplate: String
)
