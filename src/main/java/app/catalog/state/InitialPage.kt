/*
 * Gson-mapped page target that may be given by id, alias or index, and may narrow further to one
 * element.
 */
package app.catalog.state

import com.google.gson.annotations.SerializedName

data class InitialPage(
  @SerializedName("id")
  val id: String? = null,
  @SerializedName("alias")
  val alias: String? = null,
  @SerializedName("index")
  val index: Int? = null,
  @SerializedName("initialElement")
  val initialElement: InitialElement? = null
)
