/*
 * Writes an AccessFilter's negated flag and Access value as object fields, each only when its
 * Optional is present. Parsing always throws. No braces are written here, so the caller must
 * already have opened the object, as the obj() wrappers used elsewhere do.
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
import com.raltalor.purple.android.catalog.graphql.Access
import app.catalog.graphql.AccessFilter

internal object InvertibleAccessFilterAdapter : Adapter<AccessFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AccessFilter = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AccessFilter,
    ) {
        // Absent omits "negated", Present(null) writes null and Present(true) writes true.
        if (value.negated is Optional.Present<*>) {
            writer.name("negated")
            NullableBooleanAdapter.present()
                .toJson(writer, customScalarAdapters, value.negated as Optional.Present<Boolean?>)
        }
        if (value.value is Optional.Present<*>) {
            writer.name("value")
            // AccessAdapter writes the constant's name as a string, and nullable() lets
            // Present(null) become "value": null instead of failing.
            AccessAdapter.nullable().present()
                .toJson(writer, customScalarAdapters, value.value as Optional.Present<Access?>)
        }
    }
}
