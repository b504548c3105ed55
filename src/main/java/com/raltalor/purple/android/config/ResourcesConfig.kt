/*
 * Where the resources are found and when they last changed, as read by Gson.
 */
package com.raltalor.purple.android.config

import com.google.gson.annotations.SerializedName

data class ResourcesConfig constructor(
    @SerializedName("url")
    val url: String,
    @SerializedName("lastModified")
    val lastModified: Long
)
