package app.catalog.state

import com.google.gson.annotations.SerializedName

/**
 * Parameters of `_content.open`: the issues to open, the initial issue and page, the display and tracking.
 */
data class OpenParams(
  @SerializedName("issueIds") val issueIds: List<String?>? = null,
  @SerializedName("initialIssue") val initialIssue: InitialIssue? = null,
  @SerializedName("display") val display: DisplayConfig? = null,
  @SerializedName("tracking") val tracking: Tracking? = null,
  @SerializedName("isPreview") val isPreview: Boolean = false
) {
  data class Tracking(
    @SerializedName("type") val type: String? = null,
    @SerializedName("optionalParams") val optionalParams: Map<String?, String?>? = null
  )
}
