/*
 * Selects only an id and a name, both marked non-null, as a reusable list that any object-typed
 * field exposing those two fields can pass to selections.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.IdType
import app.catalog.graphql.StringType

object IdNameSelections {

    val selections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("id", IdType.type.notNull()).build(),
            CompiledField.Builder("name", StringType.type.notNull()).build()
        )
}
