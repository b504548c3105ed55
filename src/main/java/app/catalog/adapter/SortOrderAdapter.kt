/*
 * Writes a DateComparator as an input object that holds only its direction. Reading throws
 * IllegalStateException.
 */
package app.catalog.adapter

import app.catalog.graphql.DateComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SortOrderAdapter : Adapter<DateComparator> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DateComparator {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DateComparator) {
        // direction is not checked as an Optional and goes straight to DirectionAdapter with no
        // nullable() or obj() wrapper, so this key is always written.
        writer.name("direction")
        DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)
    }
}
