/*
 * Carries the options for opening a file, each nullable, so Gson leaves any key missing from the
 * JSON as null.
 */
package app.bundle.model

import com.google.gson.annotations.SerializedName

data class OpenFileParams(
  @field:SerializedName("url")
  val url: String?,
  @field:SerializedName("target")
  val target: String?,
  @field:SerializedName("mode")
  val mode: String?,
  @field:SerializedName("showNavigation")
  val showNavigation: Boolean?,
  @field:SerializedName("showTitleBar")
  val showTitleBar: Boolean?,
  @field:SerializedName("forceStatusBar")
  val forceStatusBar: Boolean?,
  @field:SerializedName("showAppLogo")
  val showAppLogo: Boolean?
)
