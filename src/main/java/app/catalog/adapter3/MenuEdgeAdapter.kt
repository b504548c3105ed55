/*
 * Maps one menu edge, an object with a single menu field, to MenuFields.Edge and back, with
 * MenuAdapter handling the menu object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object MenuEdgeAdapter : Adapter<MenuFields.Edge> {
    private val RESPONSE_NAMES = listOf("menu")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuFields.Edge {
        var menu: MenuFields.Menu? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Here the menu object is wrapped by obj() without buffering.
                0 ->
                    menu = MenuAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // menu!! throws when the edge had no menu key.
        return MenuFields.Edge(
            menu = menu!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MenuFields.Edge
    ) {
        writer.name("menu")
        MenuAdapter.obj().toJson(writer, customScalarAdapters, value.menu)
    }
}
