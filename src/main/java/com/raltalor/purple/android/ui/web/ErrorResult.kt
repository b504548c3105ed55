/*
 * Carries an error code and optional message, which Gson serializes under the keys code and
 * message.
 */
package com.raltalor.purple.android.ui.web

import com.google.gson.annotations.SerializedName

data class ErrorResult(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String? = null
)
