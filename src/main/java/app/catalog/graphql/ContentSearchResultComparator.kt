/*
 * Sort input for content search results, by publication date or relevance; unset fields stay
 * Absent.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class ContentSearchResultComparator(
  val publicationDate: Optional<DateComparator?> = Optional.Absent,
  val relevance: Optional<RelevanceComparator?> = Optional.Absent
)
