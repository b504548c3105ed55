/*
 * Query input for publication products that matches string fields with StringFilter, hidden and
 * purchased with BooleanFilter, properties with a MapFilter and the product type.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

/**
 * AND and OR hold nested filters of this same type, so conditions can be combined recursively;
 * every field defaults to Absent and is then not sent.
 */
data class PublicationProductFilter(
  val AND: Optional<List<PublicationProductFilter>?> = Optional.Absent,
  val OR: Optional<List<PublicationProductFilter>?> = Optional.Absent,
  val description: Optional<StringFilter?> = Optional.Absent,
  val hidden: Optional<BooleanFilter?> = Optional.Absent,
  val id: Optional<StringFilter?> = Optional.Absent,
  val name: Optional<StringFilter?> = Optional.Absent,
  val productId: Optional<StringFilter?> = Optional.Absent,
  val properties: Optional<MapFilter?> = Optional.Absent,
  val purchased: Optional<BooleanFilter?> = Optional.Absent,
  val type: Optional<PublicationProductTypeFilter?> = Optional.Absent
)
