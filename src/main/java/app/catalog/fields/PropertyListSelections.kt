/*
 * Selects a kind, a url and a list of properties. AppSubscriptionSelections uses this list as its
 * Thumbnail fragment, so these are the fields read for each thumbnail.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.PropertyType
import app.catalog.graphql.StringType

object PropertyListSelections {

    /**
     * Each property selects __typename so that the Property fragment, filled from
     * PropertySelections, is applied only when the returned type is Property.
     */
    private val propertyFragment: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment.Builder("Property", listOf("Property")).selections(PropertySelections.selections).build()
        )

    /**
     * properties is [Property!]!, so a thumbnail without properties returns an empty list.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("kind", StringType.type.notNull()).build(),
        CompiledField.Builder("url", StringType.type.notNull()).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull()).selections(
            propertyFragment
        ).build()
    )
}
