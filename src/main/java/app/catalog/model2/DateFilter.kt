package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.DateOperation
import e3.c_2

data class DateFilter(
  @c_2("negated") val negated: Boolean = false,
  @c_2("operation") val operation: DateOperation?,
  @c_2("value") val value: String
)
