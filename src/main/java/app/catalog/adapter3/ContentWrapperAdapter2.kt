/*
 * Reads and writes the Content wrapper. The wrapper is an object with one required key, content,
 * whose value BundleTypenameAdapter handles through a buffered object adapter. fromJson expects
 * the reader to be inside the wrapper object already, and toJson emits only the name and value,
 * not the enclosing braces.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ContentWrapperAdapter2 : Adapter<BundleMetadataFields.Content> {
    private val FIELD_NAMES = listOf("content")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): BundleMetadataFields.Content {
        var content: BundleMetadataFields.Content1? = null

        // Reading stops at the first name that selectName does not match; if content never
        // appeared, the !! below throws.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> content = BundleTypenameAdapter.obj(
                    true
                ).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return BundleMetadataFields.Content(
            content = content!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: BundleMetadataFields.Content,
    ) {
        writer.name("content")
        BundleTypenameAdapter.obj(
            true
        ).toJson(writer, customScalarAdapters, value.content)
    }
}
