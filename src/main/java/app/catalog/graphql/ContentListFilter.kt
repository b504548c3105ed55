/*
 * Query input for content lists that combines a content filter, an IntFilter on size and a negated
 * flag.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class ContentListFilter(
  val content: Optional<ContentListContentFilter?> = Optional.Absent,
  val negated: Optional<Boolean?> = Optional.Absent,
  val size: Optional<IntFilter?> = Optional.Absent
)
