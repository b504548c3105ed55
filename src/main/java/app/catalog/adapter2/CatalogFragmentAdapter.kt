/*
 * Builds the contents connection by reading the same object twice: a first pass picks out
 * __typename, then the reader is rewound and PostConnectionAdapter parses the object into the
 * fragment fields. Writing mirrors this, emitting __typename and then the fragment's fields into
 * the same open object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.PostConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.ContentsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogFragmentAdapter : Adapter<ContentsQuery.ContentsConnection> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsQuery.ContentsConnection {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewinding returns to the start of the current object, so the fragment adapter sees every
        // field again, including those the loop above passed over; the reader must support
        // rewinding for this.
        reader.rewind()
        val contentsConnectionFields = PostConnectionAdapter.fromJson(reader, customScalarAdapters)
        return ContentsQuery.ContentsConnection(
            __typename = typename!!,
            contentsConnectionFields = contentsConnectionFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentsQuery.ContentsConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PostConnectionAdapter.toJson(writer, customScalarAdapters, value.contentsConnectionFields)
    }
}
