package com.raltalor.purple.android.ui.web.state

import com.google.gson.annotations.SerializedName

/** The page's parameters of `_state.getState`. */
data class GetStateParams(
    @SerializedName("key")
    val key: String? = null
)

/** The page's parameters of `_state.setState`; a null value removes the key. */
data class SetStateParams(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null
)

/** The answer of `_state.getState`. */
data class StateResult(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String?
)
