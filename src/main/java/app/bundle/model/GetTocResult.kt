/*
 * Wraps table-of-contents entries for Gson under the key tocEntries.
 */
package app.bundle.model

import com.google.gson.annotations.SerializedName

data class GetTocResult(
  @field:SerializedName("tocEntries")
  val tocEntries: List<TocEntry>
)
