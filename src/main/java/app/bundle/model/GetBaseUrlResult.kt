/*
 * Holds a base URL that Gson serializes under the key baseUrl.
 */
package app.bundle.model

import com.google.gson.annotations.SerializedName

data class GetBaseUrlResult(
  @field:SerializedName("baseUrl")
  val baseUrl: String
)
