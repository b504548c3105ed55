package com.raltalor.purple.android.ui.web.app

import com.google.gson.annotations.SerializedName

/**
 * The result of `_app.performAuthentication`: the query parameters of the callback URL that the browser returned.
 */
data class AuthenticationResult(
    @SerializedName("parameters")
    val parameters: Map<String, String>
)
