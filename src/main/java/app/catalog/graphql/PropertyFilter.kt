package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class PropertyFilter(
  val AND: Optional<List<PropertyFilter>> = Optional.Absent.b,
  val OR: Optional<List<PropertyFilter>> = Optional.Absent.b,
  val key: Optional<StringFilter> = Optional.Absent.b
) {
  override fun toString(): String = """PropertyFilter(AND=$AND, OR=$OR, key=$key)"""
}
