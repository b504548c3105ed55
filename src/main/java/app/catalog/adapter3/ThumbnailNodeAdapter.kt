/*
 * Decodes a menu item thumbnail into MenuItemsFields.Thumbnail by reading __typename and then
 * re-reading the same object with ThumbnailFieldsAdapter for kind, url and properties. toJson
 * writes the type name and the fragment fields flat into one object that the caller has opened.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ThumbnailNodeAdapter : Adapter<MenuItemsFields.Thumbnail> {

    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuItemsFields.Thumbnail {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields are read from the same object again
        reader.rewind()
        // Without the rewind, the reader would sit at the end of the object after the loop, and
        // ThumbnailFieldsAdapter would find none of its keys.
        val thumbnailFields = ThumbnailFieldsAdapter.fromJson(reader, customScalarAdapters)

        return MenuItemsFields.Thumbnail(
            __typename = _typename!!,
            thumbnailFields = thumbnailFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuItemsFields.Thumbnail) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        ThumbnailFieldsAdapter.toJson(writer, customScalarAdapters, value.thumbnailFields)
    }
}
