/*
 * Gson-mapped parameter holding an optional content id, which is null when the JSON omits it.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName

data class DownloadControlParams(
  @SerializedName("contentId")
  val contentId: String? = null
)
