/*
 * Reads and writes the ContentElement part of a list element as __typename plus the fields that
 * ContentItemAdapter handles, all from one JSON object. fromJson scans the object for the
 * typename, rewinds, and lets ContentItemAdapter read the same object from its start. toJson
 * writes the typename and those fields side by side without nesting.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeWrapperAdapter: Adapter<ElementsConnectionFields.OnContentElement> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementsConnectionFields.OnContentElement {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        val contentElementFields = ContentItemAdapter.fromJson(reader, customScalarAdapters)
        // __typename!! throws if the object had no typename, even when ContentItemAdapter
        // succeeded.
        return ElementsConnectionFields.OnContentElement(
                __typename = __typename!!,
                contentElementFields = contentElementFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ElementsConnectionFields.OnContentElement) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ContentItemAdapter.toJson(writer, customScalarAdapters, value.contentElementFields)
    }
}
