/*
 * Converts a Menu between JSON and MenuFields.Menu, reading fields by name in any order and
 * writing them in a fixed order. The property and menu item lists are passed to element adapters
 * wrapped with obj(true), which buffers each element object before its adapter reads it.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object MenuAdapter : Adapter<MenuFields.Menu> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuFields.Menu {
        var id: String? = null
        var name: String? = null
        var properties: List<MenuFields.Property>? = null
        var menuItems: List<MenuFields.MenuItem>? = null

        while (true) {
            // Each branch number is the position of its name in RESPONSE_NAMES, so the two must
            // change together. For {"id":"m1","name":"Main","properties":[],"menuItems":null} the
            // calls return 0, 1, 2 and 3, and then a value that ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> properties = TypedFragmentAdapter.obj(true)
                        .list()
                        .fromJson(reader, customScalarAdapters)
                3 -> menuItems = PublicationProductWrapperAdapter.obj(true)
                        .list()
                        .nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id, name and properties must have been present, or the !! throws; menuItems may be
        // absent or null and passes through as null.
        return MenuFields.Menu(
                id = id!!,
                name = name!!,
                properties = properties!!,
                menuItems = menuItems
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuFields.Menu) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("properties")
        TypedFragmentAdapter.obj(true)
                .list()
                .toJson(writer, customScalarAdapters, value.properties)
        writer.name("menuItems")
        PublicationProductWrapperAdapter.obj(true)
                .list()
                .nullable()
                .toJson(writer, customScalarAdapters, value.menuItems)
    }

    private val RESPONSE_NAMES = listOf("id", "name", "properties", "menuItems")
}
