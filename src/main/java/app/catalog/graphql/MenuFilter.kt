/*
 * Recursive filter input where AND and OR hold nested MenuFilter lists beside name and properties
 * conditions, all optional.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class MenuFilter(
    val AND: Optional<List<MenuFilter>?> = Optional.Absent,
    val OR: Optional<List<MenuFilter>?> = Optional.Absent,
    val name: Optional<StringFilter?> = Optional.Absent,
    val properties: Optional<MapFilter?> = Optional.Absent
)
