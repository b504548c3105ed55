/*
 * Recursive filter input: AND and OR each hold nested PropertyFilter lists, and key matches
 * through a StringFilter, all defaulting to Absent.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class PropertyFilter(
  val AND: Optional<List<PropertyFilter>?> = Optional.Absent,
  val OR: Optional<List<PropertyFilter>?> = Optional.Absent,
  val key: Optional<StringFilter?> = Optional.Absent
) {
  override fun toString(): String = """PropertyFilter(AND=$AND, OR=$OR, key=$key)"""
}
