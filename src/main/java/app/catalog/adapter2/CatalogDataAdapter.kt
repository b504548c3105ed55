/*
 * Reads and writes the contents query's top-level data object, whose only handled field is
 * "catalog". The field's body is passed to ContentsCatalogAdapter, wrapped by obj() so that the
 * nested object's braces are opened and closed around it.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ContentsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogDataAdapter : Adapter<ContentsQuery.Data> {
    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsQuery.Data {
        var catalog: ContentsQuery.Catalog? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog = ContentsCatalogAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! throws if no "catalog" name was read, so a response without that field fails here
        // instead of building Data.
        return ContentsQuery.Data(
            catalog = catalog!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentsQuery.Data) {
        writer.name("catalog")
        ContentsCatalogAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }
}
