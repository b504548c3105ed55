/*
 * Maps an edge object with one required collection field to CollectionsConnectionFields.Edge, and
 * ElementsFieldsAdapter handles the nested object in both directions.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object CollectionRootAdapter : Adapter<CollectionsConnectionFields.Edge> {

    private val RESPONSE_NAMES = listOf("collection")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionsConnectionFields.Edge {
        var _collection: CollectionsConnectionFields.Collection? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) opens the nested object and buffers it first, so the inner adapter can
                // rewind within it; if the key never appears, the !! below throws a
                // NullPointerException.
                0 -> _collection = ElementsFieldsAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CollectionsConnectionFields.Edge(
            collection = _collection!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsConnectionFields.Edge
    ) {
        writer.name("collection")
        // Uses the same buffered wrapper as fromJson, so both directions handle the nested object
        // alike.
        ElementsFieldsAdapter.obj(true).toJson(writer, customScalarAdapters, value.collection)
    }
}
