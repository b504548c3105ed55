/*
 * Recursive filter input: AND and OR hold lists of nested SubscriptionFilter values, while the
 * other fields each test one property. Every field defaults to Optional.Absent, which keeps an
 * omitted field distinct from an explicit null.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class SubscriptionFilter(
  val AND: Optional<List<SubscriptionFilter>?> = Optional.Absent,
  val OR: Optional<List<SubscriptionFilter>?> = Optional.Absent,
  val productId: Optional<StringFilter?> = Optional.Absent,
  val properties: Optional<MapFilter?> = Optional.Absent,
  val publication: Optional<PublicationFilter?> = Optional.Absent,
  val purchased: Optional<BooleanFilter?> = Optional.Absent,
)
