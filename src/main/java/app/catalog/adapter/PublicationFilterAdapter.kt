/*
 * Serializes RedirectFilter for sending only: parsing always throws. AND and OR recurse into this
 * same adapter for nested RedirectFilter lists. The id and identifier fields go through
 * StringValueFilterInputAdapter, and type goes through InvertibleRedirectTypeFilterAdapter, which
 * in turn uses RedirectTypeAdapter. Every field is optional and is written only when present, in
 * the order AND, OR, id, identifier, type.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.catalog.graphql.RedirectFilter
import app.catalog.graphql.RedirectTypeFilter
import app.catalog.graphql.StringFilter

internal object PublicationFilterAdapter : Adapter<RedirectFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RedirectFilter = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RedirectFilter,
    ) {
        if (value.AND is Optional.Present<*>) {
            writer.name("AND")
            // Each list element is wrapped by obj() as its own object and serialized recursively,
            // so Present([f]) where f has only id present writes "AND": [{"id": {...}}].
            // Present(null) writes "AND": null.
            PublicationFilterAdapter.obj().list().nullable().present()
                .toJson(writer, customScalarAdapters, value.AND as Optional.Present<List<RedirectFilter>?>)
        }
        if (value.OR is Optional.Present<*>) {
            writer.name("OR")
            // OR follows the same recursion as AND, and both may be present at once.
            PublicationFilterAdapter.obj().list().nullable().present()
                .toJson(writer, customScalarAdapters, value.OR as Optional.Present<List<RedirectFilter>?>)
        }
        if (value.id is Optional.Present<*>) {
            writer.name("id")
            // id and identifier share one adapter chain, with each StringFilter written as a
            // nested object. Absent omits the key, and Present(null) writes null.
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.id as Optional.Present<StringFilter?>)
        }
        if (value.identifier is Optional.Present<*>) {
            writer.name("identifier")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.identifier as Optional.Present<StringFilter?>)
        }
        if (value.type is Optional.Present<*>) {
            writer.name("type")
            // type becomes a nested object holding only its own present fields. For example,
            // negated Present(true) with the value absent writes "type": {"negated": true}.
            InvertibleRedirectTypeFilterAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.type as Optional.Present<RedirectTypeFilter?>)
        }
    }
}
