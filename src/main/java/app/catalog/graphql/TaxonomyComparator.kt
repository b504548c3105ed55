/*
 * Ordering input for taxonomies by id, name or property, each optional and Absent by default.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class TaxonomyComparator(
  val id: Optional<StringComparator?> = Optional.Absent,
  val name: Optional<StringComparator?> = Optional.Absent,
  val property: Optional<PropertyComparator?> = Optional.Absent,
)
