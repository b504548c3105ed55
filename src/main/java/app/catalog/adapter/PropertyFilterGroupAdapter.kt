/*
 * Serializes a MenuFilter input, emitting AND, OR, name and properties only when each Optional is
 * Present. AND and OR are lists of MenuFilter that recurse through this adapter. name goes through
 * StringValueFilterInputAdapter and properties goes through PropertyFilterAdapter, each as a
 * nested object. The braces around this value are added by the caller's obj() wrapper, not here.
 */
package app.catalog.adapter

import app.catalog.graphql.MenuFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object PropertyFilterGroupAdapter: Adapter<MenuFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MenuFilter {
        // Throws on any read, because this input type is only ever sent.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MenuFilter,
    ) {
        if (value.AND is Present) {
            // For example, Present(listOf(m1, m2)) writes "AND": [{…}, {…}], and every element
            // runs this same toJson.
            writer.name("AND")
            PropertyFilterGroupAdapter.obj().list().nullable().optional().toJson(writer, customScalarAdapters, value.AND)
        }

        if (value.OR is Present) {
            writer.name("OR")
            PropertyFilterGroupAdapter.obj().list().nullable().optional().toJson(writer, customScalarAdapters, value.OR)
        }

        if (value.name is Present) {
            writer.name("name")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.name)
        }

        if (value.properties is Present) {
            writer.name("properties")
            // properties holds a single MapFilter, not a list, so it is written as one nested
            // object.
            PropertyFilterAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.properties)
        }
    }
}
