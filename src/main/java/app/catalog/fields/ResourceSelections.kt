/*
 * Lists the per-resource fields read inside the Resource fragment of ResourceListSelections:
 * contentLength, id, the ResourceType enum field type, and url. All four are declared non-null, so
 * each parsed resource has every one of them.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.ResourceType
import app.catalog.graphql.IdType
import app.catalog.graphql.LongType
import app.catalog.graphql.StringType

object ResourceSelections {
    val resourceFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("contentLength", LongType.type.notNull()).build(),
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("type", ResourceType.type.notNull()).build(),
        CompiledField.Builder("url", StringType.type.notNull()).build()
    )
}
