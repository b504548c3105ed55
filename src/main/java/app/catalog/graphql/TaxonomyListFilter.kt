/*
 * Combines an optional content filter, a negation flag and an IntFilter on size; each field is
 * left out unless set.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class TaxonomyListFilter(
    val content: Optional<TaxonomyListContentFilter?> = Optional.Absent,
    val negated: Optional<Boolean?> = Optional.Absent,
    val size: Optional<IntFilter?> = Optional.Absent,
)
