/*
 * Lists the fields read for one collection: its id, its name and its properties. Each property is
 * read through the shared property fields once its __typename matches Property. The private
 * property list must stay above selections, since object properties initialize in declaration
 * order.
 */
package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.StringType

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object CollectionSelections {
    private val propertyTypeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property")).selections(PropertySelections.selections).build()
    )

    /**
     * Neither the properties list nor any item in it may be null.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("name", StringType.type.notNull()).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull())
            .selections(propertyTypeSelections).build()
    )
}
