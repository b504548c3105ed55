/*
 * Serializes a ContentTypeFilter as GraphQL input, writing negated as a boolean and value as a
 * ContentType enum name when each is Present. Reading throws IllegalStateException.
 */
package app.catalog.adapter

import app.catalog.graphql.ContentTypeFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object ValueFilterAdapter : Adapter<ContentTypeFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentTypeFilter {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentTypeFilter) {
        if (value.negated is Optional.Present) {
            writer.name("negated")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated as Optional.Present)
        }
        // value uses ContentTypeAdapter without obj(), so it is written as a bare string.
        // Present(X) for a constant X writes "value":"X", and Present(null) writes "value":null.
        if (value.value is Optional.Present) {
            writer.name("value")
            ContentTypeAdapter.nullable().present().toJson(writer, customScalarAdapters, value.value as Optional.Present)
        }
    }
}
