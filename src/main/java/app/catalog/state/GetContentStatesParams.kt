/*
 * Gson-mapped list of content id and version pairs, where the list itself may be null.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName

data class GetContentStatesParams(
  @SerializedName("contents")
  val contents: List<ContentVersion>? = null
)
