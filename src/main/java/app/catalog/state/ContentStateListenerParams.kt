/*
 * Gson-mapped parameters that identify one content item by publication, content id and integer
 * version.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName

data class ContentStateListenerParams(
  @SerializedName("publicationId") val publicationId: String,
  @SerializedName("contentId") val contentId: String,
  @SerializedName("contentVersion") val contentVersion: Int
)
