/*
 * Reads and writes PreviewBlock, which pairs the object's "__typename" with postBlocksFields that
 * TocItemAdapter parses from the same JSON object. fromJson finds the type name, rewinds, and
 * passes the full object to TocItemAdapter. toJson writes the type name and then TocItemAdapter's
 * fields into one object.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PostMetadataFields.PreviewBlock
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PurchaseFragmentAdapter : Adapter<PreviewBlock> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PreviewBlock {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The scan above has consumed the object. Rewinding gives TocItemAdapter the fields from
        // the start again.
        reader.rewind()
        val postBlocksFields = TocItemAdapter.fromJson(reader, customScalarAdapters)
        // The model property is typename, but the JSON name is "__typename"; if that name is
        // missing, !! throws.
        return PreviewBlock(typename = typename!!,
                postBlocksFields = postBlocksFields)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: PreviewBlock
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // TocItemAdapter writes straight into the current object, so no name is written before
        // this call.
        TocItemAdapter.toJson(writer, customScalarAdapters, value.postBlocksFields)
    }
}
