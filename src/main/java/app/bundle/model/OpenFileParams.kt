package app.bundle.model

import e3.c_2

data class OpenFileParams(
  @field:c_2("url")
  val url: String?,
  @field:c_2("target")
  val target: String?,
  @field:c_2("mode")
  val mode: String?,
  @field:c_2("showNavigation")
  val showNavigation: Boolean?,
  @field:c_2("showTitleBar")
  val showTitleBar: Boolean?,
  @field:c_2("forceStatusBar")
  val forceStatusBar: Boolean?,
  @field:c_2("showAppLogo")
  val showAppLogo: Boolean?
)
