package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

/**
 * Every comparator is optional; Absent ones are omitted from the input object sent.
 */
data class ContentComparator(
  val index: Optional<IntComparator?> = Optional.Absent,
  val name: Optional<StringComparator?> = Optional.Absent,
  val property: Optional<PropertyComparator?> = Optional.Absent,
  val publicationDate: Optional<DateComparator?> = Optional.Absent
) {
  override fun toString(): String = """ContentComparator(index=$index, name=$name, property=$property, publicationDate=$publicationDate)"""
}
