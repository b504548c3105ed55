/*
 * Writes a MapFilter input as object fields. key is always emitted, and the remaining five fields
 * are emitted only when Present. Unlike the filter-group adapters, there is no AND or OR here and
 * no nested obj() call. Every value is written with a scalar or operation adapter, so the output
 * is a flat set of keys under the braces supplied by the caller.
 */
package app.catalog.adapter

import app.catalog.graphql.MapFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

object PropertyFilterAdapter : Adapter<MapFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MapFilter {
        // Reading is not supported and always throws.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MapFilter,
    ) {
        // key is not Optional, so it is written on every call with StringAdapter directly. Every
        // later field is skipped when Absent.
        writer.name("key")
        StringAdapter.toJson(writer, customScalarAdapters, value.key)

        if (value.keyOperation is Present) {
            writer.name("keyOperation")
            // StringOperationAdapter is used without obj(), so this call does not wrap its output
            // in braces. operation at the line below follows the same rule.
            StringOperationAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.keyOperation)
        }

        if (value.negated is Present) {
            writer.name("negated")
            BooleanAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.negated)
        }

        if (value.operation is Present) {
            writer.name("operation")
            StringOperationAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.operation)
        }

        if (value.value is Present) {
            writer.name("value")
            StringAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.value)
        }

        if (value.values is Present) {
            writer.name("values")
            // values writes a JSON array of strings. For example, Present(listOf("a", "b")) gives
            // "values": ["a", "b"] and Present(null) gives "values": null.
            StringAdapter.list().nullable().optional().toJson(writer, customScalarAdapters, value.values)
        }
    }
}
