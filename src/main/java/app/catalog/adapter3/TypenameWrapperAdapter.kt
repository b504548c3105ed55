/*
 * Reads and writes the Block entry of PostMetadataFields. It pairs the object's __typename with
 * post-blocks fragment data that TocItemAdapter parses from the same JSON object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWrapperAdapter : Adapter<PostMetadataFields.Block> {
    private val ROOT_NAMES: List<String> = listOf<String>("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields.Block {
        var __typename: String? = null

        // Keeps reading while selectName matches __typename. Any other result ends the loop before
        // the rewind.
        while (reader.selectName(ROOT_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val postBlocksFields: PostBlocksFields = TocItemAdapter.fromJson(reader, customScalarAdapters)

        // The !! makes __typename required, and a missing one throws NullPointerException.
        return PostMetadataFields.Block(__typename!!, postBlocksFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields.Block) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The fragment's fields follow __typename in the same object, so the output stays flat.
        TocItemAdapter.toJson(writer, customScalarAdapters, value.postBlocksFields)
    }
}
