/*
 * Input that matches against a required Int value; negated and operation stay Absent, and so are
 * left out, unless set.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.IntOperation

data class IntFilter(
    val negated: Optional<Boolean?> = Optional.Absent,
    val operation: Optional<IntOperation?> = Optional.Absent,
    val value: Int,
)
