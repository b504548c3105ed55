/*
 * Reads and writes CollectionsConnectionFields.Collection, whose fields come from two passes over
 * one JSON object. The first pass picks out __typename and the optional elementsConnection. The
 * reader is then rewound so that ResourceAdapter can read the same object into the metadata
 * fragment.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ElementsFieldsAdapter : Adapter<CollectionsConnectionFields.Collection> {
    private val RESPONSE_NAMES = listOf(
        "__typename",
        "elementsConnection"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsConnectionFields.Collection {
        var typename: String? = null
        var elementsConnection: CollectionsConnectionFields.ElementsConnection? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() lets a JSON null come through as null instead of reaching the
                // buffered CollectionItemAdapter.
                1 -> elementsConnection = CollectionItemAdapter.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The loop above has read to the end of the object, so rewinding returns to its start and
        // ResourceAdapter sees every field again, including names not in RESPONSE_NAMES.
        reader.rewind()
        val collectionsMetadataFields = ResourceAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException, while a missing elementsConnection
        // stays null.
        return CollectionsConnectionFields.Collection(typename!!, elementsConnection, collectionsMetadataFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsConnectionFields.Collection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("elementsConnection")
        CollectionItemAdapter.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.elementsConnection)
        // The fragment's fields are written into the same object, after the two fields above.
        ResourceAdapter.toJson(writer, customScalarAdapters, value.collectionsMetadataFields)
    }

}
