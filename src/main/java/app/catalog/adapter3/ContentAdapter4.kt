/*
 * Reads a ContentElementFields.Content from the current JSON object. It picks up __typename,
 * rewinds, and hands the whole object to PolymorphicItemAdapter for contentFields. toJson writes
 * __typename and then those fields into the same object, which the caller has already opened.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentAdapter4 : Adapter<ContentElementFields.Content> {

    private val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentElementFields.Content {
        var typename_: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename_ = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }


        // The fragment adapter must read the object from its first key, but the loop has already
        // moved past __typename.
        reader.rewind()

        val contentFields = PolymorphicItemAdapter.fromJson(reader, customScalarAdapters)


        // A missing __typename throws NullPointerException here, after contentFields has already
        // been read.
        val typename = typename_!!

        return ContentElementFields.Content(typename, contentFields)

    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentElementFields.Content,
    ) {
        writer.name("__typename")
        com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PolymorphicItemAdapter.toJson(writer, customScalarAdapters, value.contentFields)
    }
}
