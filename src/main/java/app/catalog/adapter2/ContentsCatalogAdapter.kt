/*
 * Apollo adapter for ContentsQuery.Catalog, whose one field, contentsConnection, is handled by
 * CatalogFragmentAdapter inside a buffered object adapter.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ContentsQuery

object ContentsCatalogAdapter : Adapter<ContentsQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("contentsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsQuery.Catalog {
        var contentsConnection: ContentsQuery.ContentsConnection? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object in memory before the wrapped adapter reads
                // it, which lets that adapter rewind. If contentsConnection never appears, the !!
                // below throws NullPointerException.
                0 -> contentsConnection = CatalogFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ContentsQuery.Catalog(
            contentsConnection = contentsConnection!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentsQuery.Catalog) {
        writer.name("contentsConnection")
        CatalogFragmentAdapter.obj(true).toJson(writer, customScalarAdapters, value.contentsConnection)
    }
}
