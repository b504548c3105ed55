package app.catalog.state

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.ContentType

/**
 * A locally kept issue, post or bundle with its content state, as `_content.getLocalContents` reports it.
 */
data class LocalContent(
  @SerializedName("id") val id: String,
  @SerializedName("version") val version: Int,
  @SerializedName("name") val name: String,
  @SerializedName("publicationId") val publicationId: String,
  @SerializedName("type") val type: ContentType,
  @SerializedName("state") val state: CatalogContentState
)
