/*
 * Reads and writes ContentMetadataFields.Thumbnail as a __typename plus the fields that
 * ThumbnailFieldsAdapter parses. Parsing looks for __typename, rewinds and gives the same object
 * to ThumbnailFieldsAdapter. Writing puts __typename and those fields into the object that is
 * already open on the writer.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * A type adapter for [ContentMetadataFields.Thumbnail]
 */
object PurchaseNodeAdapter : Adapter<ContentMetadataFields.Thumbnail> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentMetadataFields.Thumbnail {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The scan has already moved past __typename, so the rewind returns the reader to the
        // object start for ThumbnailFieldsAdapter.
        reader.rewind()
        val thumbnailFields = ThumbnailFieldsAdapter.fromJson(reader, customScalarAdapters)
        // typename!! fails with a NullPointerException when __typename was absent from the object.
        return ContentMetadataFields.Thumbnail(
            __typename = typename!!,
            thumbnailFields = thumbnailFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentMetadataFields.Thumbnail) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ThumbnailFieldsAdapter.toJson(writer, customScalarAdapters, value.thumbnailFields)
    }

    private val TYPENAME_KEYS = listOf("__typename")
}
