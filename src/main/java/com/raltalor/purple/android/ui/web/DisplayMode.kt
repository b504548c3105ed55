package com.raltalor.purple.android.ui.web

import com.google.gson.annotations.SerializedName

/** How a web screen or content is shown: inside the app's navigation or as a modal screen. */
enum class DisplayMode {
    @SerializedName(value = "EMBEDDED", alternate = ["embedded"])
    EMBEDDED,

    @SerializedName(value = "MODAL", alternate = ["modal"])
    MODAL;

    companion object {
        fun fromString(value: String?): DisplayMode =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: EMBEDDED
    }
}
