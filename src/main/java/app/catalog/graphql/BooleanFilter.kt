/*
 * Wraps a single required Boolean value to match, with no defaults.
 */
package app.catalog.graphql

data class BooleanFilter(
  val value: Boolean
)
