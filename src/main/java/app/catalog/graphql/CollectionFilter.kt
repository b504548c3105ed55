package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class CollectionFilter(
  val AND: Optional<List<CollectionFilter>> = Optional.Absent.b,
  val OR: Optional<List<CollectionFilter>> = Optional.Absent.b,
  val id: Optional<StringFilter> = Optional.Absent.b,
  val name: Optional<StringFilter> = Optional.Absent.b,
  val properties: Optional<ContentFieldsAdapter> = Optional.Absent.b
) {
  override fun toString(): String = """CollectionFilter(AND=$AND, OR=$OR, id=$id, name=$name, properties=$properties)"""
}
