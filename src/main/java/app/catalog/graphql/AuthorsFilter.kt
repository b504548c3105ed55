/*
 * Bundles optional author criteria; every field defaults to Optional.Absent, so only fields
 * wrapped in Optional.Present count as set.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.ListOperation

data class AuthorsFilter(
  val email: Optional<StringFilter?> = Optional.Absent,
  val name: Optional<StringFilter?> = Optional.Absent,
  val negated: Optional<Boolean?> = Optional.Absent,
  val operation: Optional<ListOperation?> = Optional.Absent
)
