/*
 * Maps a menu item object to and from MenuItemsFields. fromJson fills one local per field as names
 * arrive in any order, and builds the result once selectName reports no further listed name.
 * toJson writes the same eleven fields in the fixed order of RESPONSE_NAMES. Scalars go through
 * the standard String and Int adapters, while properties and thumbnails are lists of buffered
 * objects handled by PageTypenameAdapter and ThumbnailNodeAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object PageAdapter2 : Adapter<MenuItemsFields> {
    /**
     * Each entry's index is the value a when branch in fromJson matches on; for example, "url" at
     * index 3 fills url.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "sortIndex",
        "parentId",
        "url",
        "name",
        "title",
        "description",
        "target",
        "cssClasses",
        "properties",
        "thumbnails"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuItemsFields {
        var id: String? = null
        var sortIndex: Int? = null
        var parentId: String? = null
        var url: String? = null
        var name: String? = null
        var title: String? = null
        var description: String? = null
        var target: String? = null
        var cssClasses: List<String>? = null
        var properties: List<MenuItemsFields.Property>? = null
        var thumbnails: List<MenuItemsFields.Thumbnail>? = null
        // When the loop ends, id, sortIndex, url, name, cssClasses, properties and thumbnails must
        // all have been seen, or the !! throws NullPointerException. For parentId, title,
        // description and target, an explicit JSON null and an absent name both leave the local
        // null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> sortIndex = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> target = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // cssClasses is a list of non-null strings, and the list itself is required too.
                8 -> cssClasses = StringAdapter.list().fromJson(reader, customScalarAdapters)
                // obj(true) buffers each element so that PageTypenameAdapter can rewind within it
                // to read the property fragment.
                9 -> properties = PageTypenameAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                10 -> thumbnails = ThumbnailNodeAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> return MenuItemsFields(id!!, sortIndex!!, parentId, url!!, name!!, title, description, target, cssClasses!!, properties!!, thumbnails!!)
            }
        }
    }

    /**
     * Fields are written in this fixed order, whatever order fromJson read them in. Nullable
     * fields that hold null are written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuItemsFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("sortIndex")
        IntAdapter.toJson(writer, customScalarAdapters, value.sortIndex)
        writer.name("parentId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("target")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.target)
        writer.name("cssClasses")
        StringAdapter.list().toJson(writer, customScalarAdapters, value.cssClasses)
        writer.name("properties")
        PageTypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
        writer.name("thumbnails")
        ThumbnailNodeAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.thumbnails)
    }
}
