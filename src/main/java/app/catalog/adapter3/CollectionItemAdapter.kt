/*
 * Reads and writes a JSON object that carries a __typename next to the fields of a connection
 * fragment, producing CollectionsConnectionFields.ElementsConnection. fromJson reads the type name
 * first and then hands the same object to PageConnectionAdapter3, so the reader must support
 * rewind. toJson writes both parts into one object that the caller has already opened, with no
 * begin or end of its own.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CollectionItemAdapter : Adapter<CollectionsConnectionFields.ElementsConnection> {

    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsConnectionFields.ElementsConnection {
        var _typename: String? = null
        while (true) {
            // Keys other than __typename are skipped here and read later by the fragment adapter;
            // a missing __typename makes the !! below throw.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields are read from the same object again
        reader.rewind()
        val elementsConnectionFields = PageConnectionAdapter3.fromJson(reader, customScalarAdapters)

        return CollectionsConnectionFields.ElementsConnection(
            __typename = _typename!!,
            elementsConnectionFields = elementsConnectionFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsConnectionFields.ElementsConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        PageConnectionAdapter3.toJson(writer, customScalarAdapters, value.elementsConnectionFields)
    }
}
