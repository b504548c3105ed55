/*
 * Filters by date: negated and operation may stay Optional.Absent, but value is a required
 * non-null String.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.DateOperation

data class DateFilter(
    val negated: Optional<Boolean?> = Optional.Absent,
    val operation: Optional<DateOperation?> = Optional.Absent,
    val value: String
)
