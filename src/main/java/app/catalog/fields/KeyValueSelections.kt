package app.catalog.fields

import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Field selections for a key-value pair.
 */
object KeyValueSelections {
    /** Field selections for the key and value fields. */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "key",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "value",
            type = StringType.type.notNull(),
        ).build(),
    )
}
