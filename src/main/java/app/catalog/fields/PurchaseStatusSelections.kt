/*
 * Selects two required booleans on purchase state, includesLatestContent and purchased, as a flat
 * list with no nested objects, fragments or __typename, for embedding in other selection sets.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.BooleanType

object PurchaseStatusSelections {
    val statusFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("includesLatestContent", BooleanType.type.notNull()).build(),
        CompiledField.Builder("purchased", BooleanType.type.notNull()).build()
    )
}
