/*
 * Pairs a required TaxonomyFilter value with an optional ListOperation that is left out unless
 * set.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.ListOperation

data class TaxonomyListContentFilter(
    val operation: Optional<ListOperation?> = Optional.Absent,
    val value: TaxonomyFilter,
)
