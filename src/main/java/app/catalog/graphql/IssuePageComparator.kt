/*
 * Sort input whose index and relevance comparators are each Absent, and so omitted, unless set.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class IssuePageComparator(
    val index: Optional<IntComparator?> = Optional.Absent,
    val relevance: Optional<RelevanceComparator?> = Optional.Absent,
)
