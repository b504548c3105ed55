package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.Access
import e3.c_2

data class AccessFilter(
  @c_2("negated") val negated: Boolean = false,
  @c_2("value") val value: Access
)
