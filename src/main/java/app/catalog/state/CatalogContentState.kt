/*
 * Holds one content item's install, update, download-progress and error status as a Gson record.
 * The annotations fix the JSON keys, so renaming a property leaves the wire format unchanged.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.CatalogIssueInstallState
import com.raltalor.purple.android.catalog.graphql.CatalogIssueStateError

data class CatalogContentState(
  @SerializedName("contentId") val contentId: String,
  @SerializedName("installState") val installState: CatalogIssueInstallState,
  @SerializedName("updateAvailable") val updateAvailable: Boolean,
  @SerializedName("downloading") val downloading: Boolean,
  @SerializedName("progress") val progress: Int,
  @SerializedName("error") val error: CatalogIssueStateError?
)
