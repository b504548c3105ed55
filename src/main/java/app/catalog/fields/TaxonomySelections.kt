package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Field selections for a taxonomy.
 */
object TaxonomySelections {
    /** Field selections for the taxonomy fields. */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "id",
            type = IdType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "taxonomyType",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "name",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "identifier",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "parentIdentifier",
            type = StringType.type,
        ).build(),
    )
}
