/*
 * Apollo adapter for PostMetadataFields.Author. It reads __typename, rewinds, and lets
 * AuthorsFieldsAdapter read the same object into the fragment's fields. toJson writes both back
 * into one object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter2 : Adapter<PostMetadataFields.Author> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields.Author {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind() goes back to the start of the current object, so AuthorsFieldsAdapter sees
        // every field again. This works only on a buffered reader, such as the one obj(true)
        // creates.
        reader.rewind()
        val authorsFields = AuthorsFieldsAdapter.fromJson(reader, customScalarAdapters)
        return PostMetadataFields.Author(
            typename = __typename!!,
            authorsFields = authorsFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields.Author) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        AuthorsFieldsAdapter.toJson(writer, customScalarAdapters, value.authorsFields)
    }
}
