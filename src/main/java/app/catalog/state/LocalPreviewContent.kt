package app.catalog.state

import com.google.gson.annotations.SerializedName

/**
 * A locally kept preview issue with its content state, as `_content.getLocalContents` reports it.
 */
data class LocalPreviewContent(
  @SerializedName("id") val id: String,
  @SerializedName("version") val version: Int,
  @SerializedName("publicationId") val publicationId: String,
  @SerializedName("issueId") val issueId: String,
  @SerializedName("state") val state: CatalogContentState
)
