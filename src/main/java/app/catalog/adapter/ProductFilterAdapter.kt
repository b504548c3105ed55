/*
 * Serializes a PublicationProductFilter input field by field. Each field appears in the JSON only
 * when its Optional is Present, and Present(null) is written as an explicit null. AND and OR
 * recurse into this adapter for every list element. Other fields go to
 * StringValueFilterInputAdapter, ValueInputAdapter, PropertyFilterAdapter or the type adapter,
 * each wrapped in obj() so it becomes a nested object. The enclosing braces for this value come
 * from the caller's obj() wrapper.
 */
package app.catalog.adapter

import app.catalog.graphql.PublicationProductFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object ProductFilterAdapter : Adapter<PublicationProductFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PublicationProductFilter {
        // Any read attempt throws IllegalStateException, because this adapter only writes.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationProductFilter,
    ) {
        // Each list element becomes its own object. For example, AND = Present(listOf(f)) writes
        // "AND": [{…}], while an Absent AND writes no key at all.
        if (value.AND is Present) {
            writer.name("AND")
            ProductFilterAdapter.obj().list().nullable().optional().toJson(writer, customScalarAdapters, value.AND)
        }

        if (value.OR is Present) {
            writer.name("OR")
            ProductFilterAdapter.obj().list().nullable().optional().toJson(writer, customScalarAdapters, value.OR)
        }

        if (value.description is Present) {
            writer.name("description")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.description)
        }

        if (value.hidden is Present) {
            // hidden and purchased use ValueInputAdapter rather than the string filter adapter, so
            // their nested object has whatever shape that adapter writes.
            writer.name("hidden")
            ValueInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.hidden)
        }

        if (value.id is Present) {
            writer.name("id")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.id)
        }

        if (value.name is Present) {
            writer.name("name")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.name)
        }

        if (value.productId is Present) {
            writer.name("productId")
            StringValueFilterInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.productId)
        }

        if (value.properties is Present) {
            writer.name("properties")
            PropertyFilterAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.properties)
        }

        if (value.purchased is Present) {
            writer.name("purchased")
            ValueInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.purchased)
        }

        if (value.type is Present) {
            // The type field uses InvertibleAdapterPublicationProduct, not the publication-type
            // adapter that ContentFilterAdapter uses for its own type field.
            writer.name("type")
            InvertibleAdapterPublicationProduct.obj().nullable().optional().toJson(writer, customScalarAdapters, value.type)
        }
    }
}
