/*
 * Gson-mapped pair of a content id and its integer version.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName

data class ContentVersion(
  @SerializedName("contentId") val contentId: String,
  @SerializedName("contentVersion") val contentVersion: Int
)
