/*
 * Holds an optional action url, read by Gson from the JSON field "actionUrl".
 */
package com.raltalor.purple.android.ui.web.app

import com.google.gson.annotations.SerializedName

data class PerformActionUrlParams(
    @SerializedName("actionUrl")
    val actionUrl: String?
)
