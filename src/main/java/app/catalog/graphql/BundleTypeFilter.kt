/*
 * Pairs a BundleType value with a negated flag; both default to Absent, meaning unset.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.BundleType

data class BundleTypeFilter(
  val negated: Optional<Boolean?> = Optional.Absent,
  val value: Optional<BundleType?> = Optional.Absent
)
