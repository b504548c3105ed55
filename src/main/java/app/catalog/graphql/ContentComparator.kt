package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class ContentComparator(
  val index: Optional<DirectionComparator> = Optional.Absent.b,
  val name: Optional<StringComparator> = Optional.Absent.b,
  val property: Optional<PropertyComparator> = Optional.Absent.b,
  val publicationDate: Optional<DateComparator> = Optional.Absent.b
) {
  override fun toString(): String = """ContentComparator(index=$index, name=$name, property=$property, publicationDate=$publicationDate)"""
}
