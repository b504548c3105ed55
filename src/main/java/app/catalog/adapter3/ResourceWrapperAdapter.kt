/*
 * Reads and writes PostMetadataFields.Taxonomy, storing the result of MenuItemAdapter as
 * taxonomySummaryFields next to the object's __typename. fromJson scans for __typename, rewinds
 * and lets MenuItemAdapter parse the same object. toJson writes __typename and then the
 * MenuItemAdapter fields into the current object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * A type adapter for [PostMetadataFields.Taxonomy]
 */
object ResourceWrapperAdapter : Adapter<PostMetadataFields.Taxonomy> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields.Taxonomy {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewinds so that MenuItemAdapter sees every field of the object, including those passed
        // during the __typename scan.
        reader.rewind()
        val menuItem = MenuItemAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws a NullPointerException if the object carried no __typename.
        return PostMetadataFields.Taxonomy(
            typename = typename!!,
            taxonomySummaryFields = menuItem
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields.Taxonomy) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        MenuItemAdapter.toJson(writer, customScalarAdapters, value.taxonomySummaryFields)
    }

    private val TYPENAME_KEYS = listOf("__typename")
}
