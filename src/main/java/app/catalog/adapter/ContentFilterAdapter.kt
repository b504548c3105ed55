/*
 * Serializes a PublicationFilter input into GraphQL variables JSON. Only fields whose Optional is
 * Present are written, so Absent fields are left out of the request entirely. Nested filters go to
 * the other input adapters in this package, and AND and OR run this same adapter again for each
 * list element. toJson writes an object's fields but never opens or closes the object itself.
 * Callers reach it through obj(), which adds the braces.
 */
package app.catalog.adapter

import app.catalog.graphql.PublicationFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object ContentFilterAdapter : Adapter<PublicationFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PublicationFilter {
        // Reading is not supported: every call throws IllegalStateException, so this adapter can
        // only write.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationFilter,
    ) {
        // Present(null) still writes the key, and nullable() gives it a JSON null. For example,
        // AND = Present(listOf(a, b)) writes "AND": [{…}, {…}], with each element wrapped by
        // obj(). Keys are written in the order of these checks.
        if (value.AND is Present) {
            writer.name("AND")
            ContentFilterAdapter.obj().list().nullable().optional().toJson(writer, customScalarAdapters, value.AND)
        }

        if (value.OR is Present) {
            writer.name("OR")
            ContentFilterAdapter.obj().list().nullable().optional().toJson(writer, customScalarAdapters, value.OR)
        }

        if (value.contents is Present) {
            writer.name("contents")
            TextFilterAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.contents)
        }

        if (value.id is Present) {
            writer.name("id")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.id)
        }

        if (value.language is Present) {
            writer.name("language")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.language)
        }

        if (value.name is Present) {
            writer.name("name")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.name)
        }

        if (value.properties is Present) {
            writer.name("properties")
            PropertyFilterAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.properties)
        }

        if (value.type is Present) {
            writer.name("type")
            // The type field goes through InvertiblePublicationTypeFilterAdapter, not the adapter
            // the product filter uses.
            InvertiblePublicationTypeFilterAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.type)
        }
    }
}
