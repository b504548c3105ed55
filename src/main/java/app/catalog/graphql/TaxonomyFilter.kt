/*
 * Recursive filter input in which AND and OR each hold a list of nested TaxonomyFilter values,
 * while the other fields apply string, map or content-list filters to single properties; every
 * field defaults to Absent, so only the ones set are sent.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class TaxonomyFilter(
    val AND: Optional<List<TaxonomyFilter>?> = Optional.Absent,
    val OR: Optional<List<TaxonomyFilter>?> = Optional.Absent,
    val contents: Optional<ContentListFilter?> = Optional.Absent,
    val id: Optional<StringFilter?> = Optional.Absent,
    val internalId: Optional<StringFilter?> = Optional.Absent,
    val name: Optional<StringFilter?> = Optional.Absent,
    val parentId: Optional<StringFilter?> = Optional.Absent,
    val properties: Optional<MapFilter?> = Optional.Absent,
    val type: Optional<StringFilter?> = Optional.Absent,
)
