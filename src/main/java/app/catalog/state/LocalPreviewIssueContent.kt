package app.catalog.state

import com.google.gson.annotations.SerializedName

/**
 * A preview issue kept locally, with its state, as the web `_content` interface hands it out.
 */
data class LocalPreviewIssueContent(
  @SerializedName("id") val id: String,
  @SerializedName("version") val version: Int,
  @SerializedName("publicationId") val publicationId: String,
  @SerializedName("issueId") val issueId: String,
  @SerializedName("state") val state: CatalogContentState
)
