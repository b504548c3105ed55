/*
 * Filters on PublicationType; negated and value both default to Optional.Absent, so either may be
 * omitted.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.PublicationType

data class PublicationTypeFilter(
    val negated: Optional<Boolean?> = Optional.Absent,
    val value: Optional<PublicationType?> = Optional.Absent
)
