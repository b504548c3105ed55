/*
 * Input holding just a sort Direction, which is required because it has no default.
 */
package app.catalog.graphql

import com.raltalor.purple.android.catalog.graphql.Direction

data class IntComparator(
  val direction: Direction,
)
