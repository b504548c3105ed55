/*
 * Converts the catalog object of the menus query, whose one field, "menusConnection", is delegated
 * to TypenameFragmentAdapter.instance wrapped by obj(true), which buffers the nested object on
 * reading. Writing emits the same name and routes the value through the same wrapper.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.MenusQuery
import com.apollographql.apollo3.api.json.JsonWriter

object MenusConnectionDataAdapter : Adapter<MenusQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("menusConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenusQuery.Catalog {
        var menusConnection: MenusQuery.MenusConnection? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Any other selectName result ends the scan, and a duplicate key keeps the last
                // value.
                0 -> menusConnection = TypenameFragmentAdapter.instance.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Without "menusConnection" the !! throws, so the field is required.
        return MenusQuery.Catalog(
            menusConnection = menusConnection!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MenusQuery.Catalog
    ) {
        writer.name("menusConnection")
        TypenameFragmentAdapter.instance.obj(true).toJson(writer, customScalarAdapters, value.menusConnection)
    }
}
