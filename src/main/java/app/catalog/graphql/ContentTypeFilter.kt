/*
 * Filters on ContentType; negated and value both default to Optional.Absent, so either may be
 * omitted.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.ContentType

data class ContentTypeFilter(
    val negated: Optional<Boolean?> = Optional.Absent,
    val value: Optional<ContentType?> = Optional.Absent
)
