/*
 * Wraps a list of issue pages for Gson under issuePages.
 */
package app.bundle.model

import com.google.gson.annotations.SerializedName

data class GetPagesResult(
  @field:SerializedName("issuePages")
  val issuePages: List<IssuePage>
)
