/*
 * Selects an author's name, which is required, and email, which may be null; BundleSelections
 * applies it inside the Author fragment.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.StringType

object AuthorSelections {

    val selections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("name", StringType.type.notNull()).build(),
            CompiledField.Builder("email", StringType.type).build()
        )
}
