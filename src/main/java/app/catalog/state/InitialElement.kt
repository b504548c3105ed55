/*
 * Gson-mapped target element within a page, named by alias or id with an alignment, and both are
 * optional.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.ui.web.content.ElementAlignment

data class InitialElement(
  @SerializedName("aliasOrId")
  val aliasOrId: String? = null,
  @SerializedName("alignment")
  val alignment: ElementAlignment? = null
)
