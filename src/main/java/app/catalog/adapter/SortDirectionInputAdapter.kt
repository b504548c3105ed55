/*
 * Writes a RelevanceComparator as a single direction field, whose value DirectionAdapter
 * serializes. The field goes into an object the caller has already opened. Reading is rejected by
 * always throwing.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.graphql.RelevanceComparator

internal object SortDirectionInputAdapter : Adapter<RelevanceComparator> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RelevanceComparator = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RelevanceComparator,
    ) {
        // direction is not an Optional, so there is no presence check and the key is written on
        // every call.
        writer.name("direction")
        DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)
    }
}
