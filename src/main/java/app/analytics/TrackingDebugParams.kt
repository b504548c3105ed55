/*
 * Gson-mapped params carrying a single logging flag for tracking debug.
 */
package app.analytics

import com.google.gson.annotations.SerializedName

data class TrackingDebugParams(
        @SerializedName("logging")
        val logging: Boolean
)
