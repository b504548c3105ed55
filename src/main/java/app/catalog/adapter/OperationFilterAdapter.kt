/*
 * Writes a ContentListContentFilter as GraphQL input. It pairs an optional operation with a
 * required value, which is serialized as a nested ContentFilter object through
 * PublicationFilterAdapter2. Reading throws IllegalStateException.
 */
package app.catalog.adapter

import app.catalog.graphql.ContentListContentFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object OperationFilterAdapter : Adapter<ContentListContentFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentListContentFilter {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentListContentFilter) {
        if (value.operation is Optional.Present) {
            writer.name("operation")
            ListOperationAdapter.nullable().present()
                .toJson(writer, customScalarAdapters, value.operation as Optional.Present)
        }
        // value is not checked as an Optional, so its key is always written, after operation when
        // both appear. obj() gives it its own braces, and no nullable() wrapper is applied.
        writer.name("value")
        PublicationFilterAdapter2.obj().toJson(writer, customScalarAdapters, value.value)
    }
}
