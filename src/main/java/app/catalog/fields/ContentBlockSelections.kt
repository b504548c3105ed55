/*
 * Describes the fields read for a single content block: its identity, type, position in a block
 * tree and HTML, plus a list of key-value properties. The tree is expressed through IDs: parentId
 * and children hold IDs, not nested block objects, and sequence and level are plain integers on
 * each block.
 */
package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object ContentBlockSelections {
    /**
     * Properties use the same __typename-plus-fragment pattern, with key and value taken from
     * PropertySelections.
     */
    private val propertyFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Property",
            possibleTypes = listOf("Property"),
        ).selections(PropertySelections.selections).build(),
    )

    /**
     * parentId is the only nullable field. Every other field, including sequence and level, must
     * be present on each block, and children is a non-null list of non-null IDs that may be empty.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "id",
            type = IdType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "type",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "parentId",
            type = IdType.type,
        ).build(),
        CompiledField.Builder(
            name = "children",
            type = IdType.type.notNull().list().notNull(),
        ).build(),
        CompiledField.Builder(
            name = "sequence",
            type = IntType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "level",
            type = IntType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "html",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "properties",
            type = PropertyType.type.notNull().list().notNull(),
        ).selections(propertyFragmentSelections).build(),
    )
}
