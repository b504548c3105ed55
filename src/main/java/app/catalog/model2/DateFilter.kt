/*
 * Gson-mapped date filter: a string value checked by an optional DateOperation, with negated
 * defaulting to false.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.DateOperation
import com.google.gson.annotations.SerializedName

data class DateFilter(
  @SerializedName("negated") val negated: Boolean = false,
  @SerializedName("operation") val operation: DateOperation?,
  @SerializedName("value") val value: String
)
