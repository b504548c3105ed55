/*
 * Reads and writes PostMetadataFields.Resource by taking __typename from the object and the
 * remaining fields from ResourceAdapter3. fromJson scans for __typename, rewinds and delegates to
 * ResourceAdapter3 over the same object. toJson writes __typename and then the ResourceAdapter3
 * fields into the object the writer already has open.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * A type adapter for [PostMetadataFields.Resource]
 */
object ResourceNodeAdapter : Adapter<PostMetadataFields.Resource> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields.Resource {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // ResourceAdapter3 must start at the object's beginning, so the reader is rewound after
        // the scan.
        reader.rewind()
        val resourceFields = ResourceAdapter3.fromJson(reader, customScalarAdapters)
        // When no __typename was seen, typename!! throws a NullPointerException after
        // ResourceAdapter3 has already parsed the object.
        return PostMetadataFields.Resource(
            typename = typename!!,
            resourceFields = resourceFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields.Resource) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ResourceAdapter3.toJson(writer, customScalarAdapters, value.resourceFields)
    }

    private val TYPENAME_KEYS = listOf("__typename")
}
