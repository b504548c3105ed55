/*
 * Reads and writes a publication that carries its __typename, an optional contents connection and
 * the fields of a publication metadata fragment. fromJson picks out the first two fields in one
 * pass, then rewinds and lets PublicationAdapter2 read the whole object again. toJson writes both
 * fields and then has PublicationAdapter2 append its fields to the same object, whose begin and
 * end are left to the caller.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ContentsConnectionAdapter2 : Adapter<PublicationsConnection.Publication> {

    private val FIELD_NAMES =
        listOf("__typename", "contentsConnection")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PublicationsConnection.Publication {

        var __typename: String? = null
        var contentsConnection: PublicationsConnection.ContentsConnection? = null

        while (true) {
            // Any other selectName result ends the scan. If __typename is missing, the !! below
            // throws, while an absent contentsConnection stays null.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() accepts a JSON null here, and obj(true) buffers the nested object so
                // it can be read more than once.
                1 -> contentsConnection =
                    ContentsWrapperAdapter
                        .obj(true)
                        .nullable()
                        .fromJson(reader, customScalarAdapters)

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

        return PublicationsConnection.Publication(
            __typename = __typename!!,
            contentsConnection = contentsConnection,
            publicationMetadataFields = publicationMetadataFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationsConnection.Publication
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("contentsConnection")
        ContentsWrapperAdapter
            .obj(true)
            .nullable()
            .toJson(writer, customScalarAdapters, value.contentsConnection)
        PublicationAdapter2.toJson(
            writer,
            customScalarAdapters,
            value.publicationMetadataFields
        )
    }
}
