/*
 * Converts a Thumbnail between JSON and objects the same two-pass way: it reads `__typename`,
 * rewinds to the object's start, and lets ThumbnailFieldsAdapter read the fragment fields from the
 * whole object.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PublicationMetadataFields.Thumbnail
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentNodeAdapter : Adapter<Thumbnail> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Thumbnail {
        var __typename: String? = null
        // The loop runs only while selectName returns 0 and stops at the first other result; a
        // repeated `__typename` keeps the last value.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        reader.rewind()
        val thumbnailFields = ThumbnailFieldsAdapter.fromJson(reader, customScalarAdapters)
        return Thumbnail(typename = __typename!!, thumbnailFields = thumbnailFields)
    }

    /**
     * Writes `__typename` and then the fragment fields as name/value pairs into whatever object
     * the caller has open, since no beginObject or endObject is called here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Thumbnail) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ThumbnailFieldsAdapter.toJson(writer, customScalarAdapters, value.thumbnailFields)
    }
}
