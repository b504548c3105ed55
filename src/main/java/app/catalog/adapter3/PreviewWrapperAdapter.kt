/*
 * Reads and writes the Thumbnail object of AppSubscriptionMetadataFields, pairing its __typename
 * with the fields that ThumbnailFieldsAdapter reads from the same JSON object. fromJson scans for
 * __typename, rewinds and delegates. toJson writes __typename and then lets ThumbnailFieldsAdapter
 * add its fields to the object already open on the writer.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * A type adapter for [AppSubscriptionMetadataFields.Thumbnail]
 */
object PreviewWrapperAdapter : Adapter<AppSubscriptionMetadataFields.Thumbnail> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields.Thumbnail {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without the rewind, ThumbnailFieldsAdapter would start after the fields the scan had
        // consumed.
        reader.rewind()
        val thumbnail = ThumbnailFieldsAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws if no __typename was seen, and ThumbnailFieldsAdapter has already run
        // by then.
        return AppSubscriptionMetadataFields.Thumbnail(
            __typename = typename!!,
            thumbnailFields = thumbnail
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields.Thumbnail) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ThumbnailFieldsAdapter.toJson(writer, customScalarAdapters, value.thumbnailFields)
    }

    private val TYPENAME_KEYS = listOf("__typename")
}
