package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

/**
 * AND and OR hold nested CollectionFilters, so filters nest to any depth; Absent fields add
 * nothing.
 */
data class CollectionFilter(
  val AND: Optional<List<CollectionFilter>?> = Optional.Absent,
  val OR: Optional<List<CollectionFilter>?> = Optional.Absent,
  val id: Optional<StringFilter?> = Optional.Absent,
  val name: Optional<StringFilter?> = Optional.Absent,
  val properties: Optional<MapFilter?> = Optional.Absent
) {
  override fun toString(): String = """CollectionFilter(AND=$AND, OR=$OR, id=$id, name=$name, properties=$properties)"""
}
