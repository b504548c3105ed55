/*
 * Builds a recursive redirect filter: AND and OR hold nested RedirectFilter lists, while id,
 * identifier and type match single fields, all defaulting to Optional.Absent.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class RedirectFilter(
    val AND: Optional<List<RedirectFilter>?> = Optional.Absent,
    val OR: Optional<List<RedirectFilter>?> = Optional.Absent,
    val id: Optional<StringFilter?> = Optional.Absent,
    val identifier: Optional<StringFilter?> = Optional.Absent,
    val type: Optional<RedirectTypeFilter?> = Optional.Absent
)
