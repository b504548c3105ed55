/*
 * Maps a publication object to LocalIssueDetailsConnectionFields.Publication2, which holds its
 * __typename plus the publication metadata fragment. fromJson reads the typename, rewinds so
 * PublicationAdapter2 sees the object from its first field, and combines both results. toJson
 * writes the typename and then the fragment's fields into the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PostRefAdapter : Adapter<LocalIssueDetailsConnectionFields.Publication2> {

    private val TYPENAME_FIELD =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LocalIssueDetailsConnectionFields.Publication2 {

        var __typename: String? = null

        // The loop keeps only __typename and stops on any other selectName result. The reader must
        // be rewindable, and if the typename is missing, the !! below throws.
        while (true) {
            when (reader.selectName(TYPENAME_FIELD)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val publicationMetadataFields =
            PublicationAdapter2.fromJson(
                reader,
                customScalarAdapters
            )

        return LocalIssueDetailsConnectionFields.Publication2(
            __typename = __typename!!,
            publicationMetadataFields = publicationMetadataFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LocalIssueDetailsConnectionFields.Publication2
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PublicationAdapter2.toJson(writer, customScalarAdapters, value.publicationMetadataFields)
    }
}
