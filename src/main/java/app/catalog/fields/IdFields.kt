/*
 * Holds a one-field Apollo compiled selection of a non-null id, which ProductConnection reuses for
 * its RepeatablePurchaseProduct fragment.
 */
package app.catalog.fields

import app.catalog.graphql.IdType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object IdFields {
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "id",
            IdType.type.notNull()
        ).build()
    )
}
