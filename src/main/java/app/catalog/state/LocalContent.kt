package app.catalog.state

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.ContentType

/**
 * A content (issue, post or bundle) kept locally, with its state, as the web `_content` interface hands it out.
 */
data class LocalContent(
  @SerializedName("id") val id: String,
  @SerializedName("version") val version: Int,
  @SerializedName("name") val name: String,
  @SerializedName("publicationId") val publicationId: String,
  @SerializedName("contentType") val contentType: ContentType,
  @SerializedName("state") val state: CatalogContentState
)
