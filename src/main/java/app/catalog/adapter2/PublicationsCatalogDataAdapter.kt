/*
 * Parses and writes the top-level data of PublicationsQuery. The single catalog field is delegated
 * to PublicationsConnectionDataAdapter, wrapped with obj() for the nested object.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.PublicationsQuery

object PublicationsCatalogDataAdapter : Adapter<PublicationsQuery.Data> {
    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery.Data {
        // Null until catalog is selected. If the response has no catalog, the !! below throws
        // NullPointerException.
        var _catalog: PublicationsQuery.Catalog? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _catalog = PublicationsConnectionDataAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return PublicationsQuery.Data(
                catalog = _catalog!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationsQuery.Data) {
        // Only the pair is written; the caller opens and closes the surrounding object.
        writer.name("catalog")
        PublicationsConnectionDataAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }
}
