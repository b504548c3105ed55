/*
 * Maps one connection edge, an object with a single content field, to
 * ContentsConnectionFields.Edge and back; ContentAdapter3 handles the content object itself.
 */
package app.catalog.adapter3

import app.catalog.adapter3.ContentsConnectionFields.Content
import app.catalog.adapter3.ContentsConnectionFields.Edge
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object EdgeAdapter : Adapter<Edge> {
    private val RESPONSE_NAMES = listOf("content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
        var content: Content? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Any other index from selectName ends the loop, so content stays null unless its
                // key was read.
                0 ->
                    content = ContentAdapter3.obj(true)
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // content!! makes a missing content key throw instead of producing an edge without
        // content.
        return Edge(content = content!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Edge
    ) {
        writer.name("content")
        ContentAdapter3.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
}
