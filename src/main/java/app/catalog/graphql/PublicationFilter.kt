/*
 * Recursive publication filter input: AND and OR take lists of nested PublicationFilter values
 * beside the per-field filters.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class PublicationFilter(
    val AND: Optional<List<PublicationFilter>?> = Optional.Absent,
    val OR: Optional<List<PublicationFilter>?> = Optional.Absent,
    val contents: Optional<ContentListFilter?> = Optional.Absent,
    val id: Optional<StringFilter?> = Optional.Absent,
    val language: Optional<StringFilter?> = Optional.Absent,
    val name: Optional<StringFilter?> = Optional.Absent,
    val properties: Optional<MapFilter?> = Optional.Absent,
    val type: Optional<PublicationTypeFilter?> = Optional.Absent
)
