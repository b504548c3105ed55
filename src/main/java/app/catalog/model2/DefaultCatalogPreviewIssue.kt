/*
 * Gson-mapped preview attached to a DefaultCatalogIssue; unlike the full issue, its page count may
 * be null.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class DefaultCatalogPreviewIssue(
  @SerializedName("id") val id: String,
  @SerializedName("version") val version: Int,
  @SerializedName("contentLength") val contentLength: Long,
  @SerializedName("numberOfPages") val numberOfPages: Int?,
  @SerializedName("state") val state: CatalogIssueState
)
