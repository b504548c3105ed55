package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

/**
 * Used to filter lists of strings.
 *
 * @param size Filter to select by size of the string list.
 * @param negated Whether the filter is negated.
 * @param content Filter to select on the list content.
 */
data class StringListFilter(
  val content: Optional<StringListContentFilter?> = Optional.Absent,
  val negated: Optional<Boolean?> = Optional.Absent,
  val size: Optional<IntFilter?> = Optional.Absent,
)
