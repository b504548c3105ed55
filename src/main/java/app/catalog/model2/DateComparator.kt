/*
 * Gson-mapped sort instruction that holds only a Direction for ordering by date.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.Direction
import com.google.gson.annotations.SerializedName

data class DateComparator(
  @SerializedName("direction") val direction: Direction
)
