/*
 * Holds display settings read through Gson, with each JSON key fixed by SerializedName, so
 * renaming a property keeps the wire key.
 */
package app.web.config

import com.raltalor.purple.android.ui.web.DisplayMode

import com.google.gson.annotations.SerializedName

data class DisplayConfig(
  @SerializedName("displayMode")
  val displayMode: DisplayMode,

  @SerializedName("titleBarEnabled")
  val titleBarEnabled: Boolean,

  @SerializedName("controlsEnabled")
  val controlsEnabled: Boolean,

  @SerializedName("statusBarEnabled")
  val statusBarEnabled: Boolean
)
