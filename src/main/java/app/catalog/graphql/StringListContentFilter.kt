package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.ListOperation

/**
 * Used to filter the content of a list of strings.
 *
 * @param operation Which operation should be used to test the content of the list.
 * @param value The value that should be compared to the content of the list.
 */
data class StringListContentFilter(
    val operation: Optional<ListOperation?> = Optional.Absent,
    val value: StringFilter,
)
