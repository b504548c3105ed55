/*
 * Declares, as Apollo compiled selections, the fields of a resource: its size, identity, kind,
 * location and a nested properties list. The properties list selects __typename and a Property
 * fragment drawn from PropertySelections. The init block builds that fragment list before
 * resourceSelections, which selections returns.
 */
package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.LongType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.ResourceType

object ResourceFields {
    private val thumbnailSelections: List<CompiledSelection>
    private val resourceSelections: List<CompiledSelection>

    val selections get() = resourceSelections

    init {
        // This list holds the Property fragment and is what the properties field below selects, so
        // it must be assigned before resourceSelections.
        thumbnailSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "Property",
                listOf("Property"),
            ).selections(PropertySelections.selections)
                .build()
        )
        // contentLength uses LongType rather than IntType, and all five fields, including the
        // properties list and its items, are non-null.
        resourceSelections = listOf(
            CompiledField.Builder(
                "contentLength",
                LongType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "id",
                IdType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "type",
                ResourceType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "url",
                StringType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "properties",
                PropertyType.type.notNull().list().notNull()
            ).selections(thumbnailSelections).build()
        )
    }
}
