/*
 * Maps the ContentType enum to and from a JSON string by its Kotlin constant name, so writing and
 * reading match on name.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.ContentType
import com.apollographql.apollo3.api.json.JsonWriter

object ContentTypeAdapter : Adapter<ContentType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentType {
        // A JSON null fails the !! check, and a string matching no constant makes valueOf throw
        // IllegalArgumentException.
        return ContentType.valueOf(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentType) {
        writer.value(value.name)
    }
}
