/*
 * Reads and writes the menus connection object of MenusQuery. A first pass reads __typename, then
 * the reader is rewound to the start of the same object. PublicationProductsConnectionAdapter then
 * reads the fragment fields, which are stored as menuFields. toJson writes __typename and then the
 * fragment fields into the same open object, so whatever wraps this adapter must supply the
 * braces.
 */
package app.catalog.adapter2

import app.catalog.adapter3.PublicationProductsConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.MenusQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

class TypenameFragmentAdapter private constructor() : Adapter<MenusQuery.MenusConnection> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenusQuery.MenusConnection {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        // Rewinding needs a buffered reader. Without one, the fragment pass could not revisit the
        // names already consumed.
        val menuFields = PublicationProductsConnectionAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws NullPointerException here.
        return MenusQuery.MenusConnection(typename!!, menuFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenusQuery.MenusConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PublicationProductsConnectionAdapter.toJson(writer, customScalarAdapters, value.menuFields)
    }

    companion object {
        val instance = TypenameFragmentAdapter()
        private val responseNames = listOf("__typename")
    }
}
