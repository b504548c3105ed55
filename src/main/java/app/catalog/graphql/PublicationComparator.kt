/*
 * Groups optional comparators on publication date, index and property.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

/**
 * Omitted fields stay Optional.Absent, which differs from an explicit Optional.Present(null).
 */
data class PublicationComparator(
    val currentContentPublicationDate: Optional<DateComparator?> = Optional.Absent,
    val index: Optional<IntComparator?> = Optional.Absent,
    val property: Optional<PropertyComparator?> = Optional.Absent
)
