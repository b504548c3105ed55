package app.analytics

import app.serialization.SerializedName

data class TrackingDebugParams(
        @SerializedName("logging")
        val logging: Boolean
)
