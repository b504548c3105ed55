/*
 * Reads and writes the collections connection of CollectionsQuery, which pairs a __typename string
 * with fields that ConnectionAdapter2 parses from the same JSON object. Parsing makes two passes:
 * it first picks out __typename, then rewinds and lets ConnectionAdapter2 read the object again.
 * The rewind relies on the caller wrapping this adapter in obj(true), which buffers the object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.ConnectionAdapter2
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.CollectionsQuery
import com.apollographql.apollo3.api.StringAdapter

object CollectionNodeAdapter : Adapter<CollectionsQuery.CollectionsConnection> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.CollectionsConnection {
        var _typename: String? = null
        while (true) {
            // The first pass stops at the first selectName result other than 0, leaving the
            // remaining fields for the second pass.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        // ConnectionAdapter2 reads from the rewound position, so this call has to come after
        // rewind().
        val collectionsConnectionFields = ConnectionAdapter2.fromJson(reader, customScalarAdapters)
        // If the object carried no __typename, !! throws NullPointerException.
        return CollectionsQuery.CollectionsConnection(
            _typename!!,
            collectionsConnectionFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery.CollectionsConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Writing is flat: the connection fields follow __typename inside the same object, with no
        // nested name of their own.
        ConnectionAdapter2.toJson(writer, customScalarAdapters, value.collectionsConnectionFields)
    }
}
