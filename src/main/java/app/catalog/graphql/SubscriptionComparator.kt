/*
 * Ordering input for subscriptions; each field defaults to Optional.Absent, so unset keys are
 * omitted rather than sent as null.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class SubscriptionComparator(
  val index: Optional<IntComparator?> = Optional.Absent,
  val property: Optional<PropertyComparator?> = Optional.Absent,
)
