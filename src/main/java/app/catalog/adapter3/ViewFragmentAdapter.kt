/*
 * Reads and writes PreviewResource, which pairs the object's "__typename" with resourceFields that
 * ResourceAdapter3 parses from the same JSON object. fromJson finds the type name, rewinds the
 * reader, and lets ResourceAdapter3 read the full object. toJson writes the type name and then
 * ResourceAdapter3's fields into one object.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PostMetadataFields.PreviewResource
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ViewFragmentAdapter : Adapter<PreviewResource> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PreviewResource {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The scan above has already read through the object's fields. Rewinding lets
        // ResourceAdapter3 start from the first field.
        reader.rewind()
        val resourceFields = ResourceAdapter3.fromJson(reader, customScalarAdapters)
        // The property is typename while the JSON name is "__typename"; if that key is absent, !!
        // throws.
        return PreviewResource(typename = typename!!,
                resourceFields = resourceFields)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: PreviewResource
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // ResourceAdapter3 adds its names and values directly to the current object, after
        // "__typename".
        ResourceAdapter3.toJson(writer, customScalarAdapters, value.resourceFields)
    }
}
