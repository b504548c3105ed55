/*
 * Holds a map filter input whose only required field is key; the negation flag, both
 * StringOperation fields, value and values default to Optional.Absent when the caller doesn't pass
 * them.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.StringOperation

data class MapFilter(
    val key: String,
    val keyOperation: Optional<StringOperation?> = Optional.Absent,
    val negated: Optional<Boolean?> = Optional.Absent,
    val operation: Optional<StringOperation?> = Optional.Absent,
    val value: Optional<String?> = Optional.Absent,
    val values: Optional<List<String>?> = Optional.Absent
)
