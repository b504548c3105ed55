/*
 * Gson-mapped starting point made of an issue id and an optional page within that issue.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName

data class InitialIssue(
  @SerializedName("id")
  val id: String? = null,
  @SerializedName("initialPage")
  val initialPage: InitialPage? = null
)
