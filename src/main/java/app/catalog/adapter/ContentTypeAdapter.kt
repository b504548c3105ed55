package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.ContentType
import json.JsonWriter2

object ContentTypeAdapter : Adapter<ContentType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentType {
        return ContentType.safeValueOf(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: ContentType) {
        writer.value(value.rawValue)
    }
}
