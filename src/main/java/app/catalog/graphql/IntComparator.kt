package app.catalog.graphql

import com.raltalor.purple.android.catalog.type.Direction

data class IntComparator(
  val direction: Direction,
)
