/*
 * Gson-mapped display options, both nullable and defaulting to null, so keys missing from the JSON
 * leave them unset.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.ui.web.DisplayMode

data class DisplayConfig(
  @SerializedName("mode") val mode: DisplayMode? = null,
  @SerializedName("titleBar") val titleBar: Boolean? = null
)
