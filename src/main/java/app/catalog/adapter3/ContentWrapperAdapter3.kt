/*
 * Reads and writes the post variant of content as its __typename plus the fields of a post
 * metadata fragment handled by PostAdapter. fromJson takes the typename in a first pass, rewinds
 * to the start of the same object and lets PostAdapter read it again. toJson writes both into one
 * object, with the fragment's fields following the typename.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentWrapperAdapter3 : Adapter<ContentFields.OnPost> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ContentFields.OnPost {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        val postMetadataFields = PostAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes typename!! throw a NullPointerException.
        return ContentFields.OnPost(
            __typename = typename!!,
            postMetadataFields = postMetadataFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentFields.OnPost
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PostAdapter.toJson(writer, customScalarAdapters, value.postMetadataFields)
    }
}
