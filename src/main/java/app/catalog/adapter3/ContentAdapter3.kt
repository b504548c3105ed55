/*
 * Reads and writes a Content entry in two passes over the same JSON object. It first reads
 * `__typename`, then rewinds and lets PolymorphicItemAdapter read the fragment fields from the
 * whole object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentAdapter3 : Adapter<ContentsConnectionFields.Content> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsConnectionFields.Content {
        var __typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        // Rewinding returns to the start of the current object, so PolymorphicItemAdapter sees
        // every field, including the `__typename` already read here.
        reader.rewind()
        val contentFields = PolymorphicItemAdapter.fromJson(reader, customScalarAdapters)
        // If `__typename` was never read, this throws NullPointerException.
        return ContentsConnectionFields.Content(__typename = __typename!!, contentFields = contentFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentsConnectionFields.Content) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PolymorphicItemAdapter.toJson(writer, customScalarAdapters, value.contentFields)
    }
}
