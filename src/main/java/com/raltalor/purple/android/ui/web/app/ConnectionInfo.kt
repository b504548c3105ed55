package com.raltalor.purple.android.ui.web.app

import com.google.gson.annotations.SerializedName

/**
 * Connection info
 *
 * @param state current network state
 * @param type network type
 */
data class ConnectionInfo(
    @SerializedName("state")
    val state: String,
    @SerializedName("type")
    val type: String?
)
