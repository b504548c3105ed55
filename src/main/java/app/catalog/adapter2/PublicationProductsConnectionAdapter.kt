/*
 * Reads and writes the publication-products connection, which combines its own __typename with
 * fields parsed by PageConnectionAdapter4 from the same JSON object. fromJson makes two passes
 * over that object: first it picks out __typename, then it rewinds and lets the fragment adapter
 * read its fields. toJson writes __typename followed by the fragment's pairs into one flat object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.PageConnectionAdapter4
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.PublicationProductsQuery

object PublicationProductsConnectionAdapter : Adapter<PublicationProductsQuery.PublicationProductsConnection> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsQuery.PublicationProductsConnection {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The fragment fields are read from the same object again
        reader.rewind()
        val publicationProductsConnectionFields = PageConnectionAdapter4.fromJson(reader, customScalarAdapters)

        return PublicationProductsQuery.PublicationProductsConnection(
                __typename = __typename!!,
                publicationProductsConnectionFields = publicationProductsConnectionFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsQuery.PublicationProductsConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name is written for the fragment; its fields go into the same object right after
        // __typename, mirroring how fromJson reads them from one object.
        PageConnectionAdapter4.toJson(writer, customScalarAdapters, value.publicationProductsConnectionFields)
    }
}
