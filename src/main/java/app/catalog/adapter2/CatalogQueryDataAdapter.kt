/*
 * Reads and writes the top-level data of MenusQuery. The single catalog field is handed to
 * MenusConnectionDataAdapter, wrapped as an object adapter.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.MenusQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CatalogQueryDataAdapter private constructor() : Adapter<MenusQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenusQuery.Data {
        var catalog: MenusQuery.Catalog? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                // MenusConnectionDataAdapter is used directly, not through an instance field.
                // obj() wraps it so the braces around its fields are read and written.
                0 -> catalog = MenusConnectionDataAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // !! makes catalog mandatory, and its absence throws NullPointerException.
        return MenusQuery.Data(catalog!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenusQuery.Data) {
        writer.name("catalog")
        MenusConnectionDataAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }

    companion object {
        val instance = CatalogQueryDataAdapter()
        private val responseNames = listOf("catalog")
    }
}
