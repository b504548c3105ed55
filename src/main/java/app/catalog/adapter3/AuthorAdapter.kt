/*
 * Decodes and encodes an author object that carries its __typename next to the fields of a
 * reusable author fragment. fromJson reads the typename, rewinds the reader, and hands the whole
 * object to AuthorsFieldsAdapter. toJson writes the typename and lets that adapter add its own
 * fields to the same object, whose begin and end are left to the caller.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AuthorAdapter : Adapter<BundleMetadataFields.Author> {

    private val TYPENAME_FIELD =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): BundleMetadataFields.Author {

        var __typename: String? = null

        // Only __typename is picked out, and any other selectName result ends the scan. If the
        // typename is missing, the !! below throws.
        while (true) {
            when (reader.selectName(TYPENAME_FIELD)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val authorsFields =
            AuthorsFieldsAdapter.fromJson(
                reader,
                customScalarAdapters
            )
        return BundleMetadataFields.Author(
            __typename = __typename!!,
            authorsFields = authorsFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: BundleMetadataFields.Author
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        AuthorsFieldsAdapter.toJson(writer, customScalarAdapters, value.authorsFields)
    }
}
