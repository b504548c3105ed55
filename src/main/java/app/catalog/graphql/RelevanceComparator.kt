package app.catalog.graphql

import com.raltalor.purple.android.catalog.type.Direction

data class RelevanceComparator(
  val direction: Direction
)
