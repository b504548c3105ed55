/*
 * Serializes RedirectTypeFilter for sending only: parsing always throws. The negated and value
 * fields are each written only when present, into an object the caller has opened.
 * PublicationFilterAdapter reaches this adapter through its type field.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.type.RedirectType
import app.catalog.graphql.RedirectTypeFilter

internal object InvertibleRedirectTypeFilterAdapter : Adapter<RedirectTypeFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RedirectTypeFilter = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RedirectTypeFilter,
    ) {
        // Absent omits "negated", and Present(null) writes an explicit null.
        if (value.negated is Optional.Present<*>) {
            writer.name("negated")
            NullableBooleanAdapter.present()
                .toJson(writer, customScalarAdapters, value.negated as Optional.Present<Boolean?>)
        }
        if (value.value is Optional.Present<*>) {
            writer.name("value")
            // RedirectTypeAdapter writes a present constant as its rawValue string, and the
            // nullable() wrapper turns Present(null) into a JSON null.
            RedirectTypeAdapter.nullable().present()
                .toJson(writer, customScalarAdapters, value.value as Optional.Present<RedirectType?>)
        }
    }
}
