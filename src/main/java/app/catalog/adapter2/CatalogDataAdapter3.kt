/*
 * Parses and writes the top-level data of PublicationProductsQuery. Its only field, catalog, is
 * handed to PublicationProductsAdapter wrapped with obj() for the nested object.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.PublicationProductsQuery

object CatalogDataAdapter3 : Adapter<PublicationProductsQuery.Data> {
    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsQuery.Data {
        // Stays null until the catalog name is selected. A response without catalog ends in
        // NullPointerException at the !! below.
        var _catalog: PublicationProductsQuery.Catalog? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _catalog = PublicationProductsAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return PublicationProductsQuery.Data(
                catalog = _catalog!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsQuery.Data) {
        // Written without an enclosing beginObject, which the caller must supply.
        writer.name("catalog")
        PublicationProductsAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }
}
