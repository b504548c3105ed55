package com.raltalor.purple.android.ui.web.app

import com.google.gson.annotations.SerializedName

/**
 * Authorization params
 *
 * @param url authorization url
 * @param callbackParamName name of the callback parameter
 */
data class AuthorizationParams(
    @SerializedName("url")
    val url: String?,
    @SerializedName("callbackParamName")
    val callbackParamName: String?
)
