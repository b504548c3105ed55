/*
 * Reads a publication reference by taking its __typename, then rewinding so PublicationAdapter2
 * can parse the same object into the publication metadata fragment. toJson writes __typename and
 * lets PublicationAdapter2 write its fields into that same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter : Adapter<LocalIssueDetailsConnectionFields.Publication> {
    private val RESPONSE_NAMES: List<String> =
        listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Publication {
        var typename: String? = null

        // The loop has an empty body. It runs while the next recognized name is __typename and
        // stops on anything else.
        while (reader.selectName(RESPONSE_NAMES).let { index ->
                when (index) {
                    0 -> {
                        typename = StringAdapter.fromJson(reader, customScalarAdapters)
                        true
                    }
                    else -> false
                }
            }
        ) { }
        // rewind, which needs a buffered reader, makes PublicationAdapter2 start from the object's
        // first field rather than after __typename.
        reader.rewind()
        val publicationMetadataFields = PublicationAdapter2.fromJson(reader, customScalarAdapters)

        // typename!! throws a NullPointerException when the response had no __typename.
        return LocalIssueDetailsConnectionFields.Publication(
            __typename = typename!!,
            publicationMetadataFields = publicationMetadataFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.Publication) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PublicationAdapter2.toJson(writer, customScalarAdapters, value.publicationMetadataFields)
    }
}
