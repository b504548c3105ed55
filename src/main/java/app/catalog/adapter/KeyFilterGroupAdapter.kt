/*
 * Writes a PropertyFilter input as the fields of a JSON object. AND, OR and key are each emitted
 * only when Present, and Absent ones are skipped. AND and OR hold lists of PropertyFilter that are
 * written back through this adapter, so nesting in the value becomes the same nesting in the JSON.
 * The caller supplies the enclosing braces through obj().
 */
package app.catalog.adapter

import app.catalog.graphql.PropertyFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object KeyFilterGroupAdapter: Adapter<PropertyFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PropertyFilter {
        // Throws on any read, because the type is only ever serialized.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PropertyFilter,
    ) {
        if (value.AND is Present) {
            writer.name("AND")
            KeyFilterGroupAdapter.obj().list().nullable().optional().toJson(writer, customScalarAdapters, value.AND)
        }

        if (value.OR is Present) {
            writer.name("OR")
            KeyFilterGroupAdapter.obj().list().nullable().optional().toJson(writer, customScalarAdapters, value.OR)
        }

        if (value.key is Present) {
            writer.name("key")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.key)
        }
    }
}
