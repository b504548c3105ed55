/*
 * Reads and writes the top-level data of AppSettingsQuery. The one catalog field is passed to
 * AppSettingsConnectionAdapter, which in turn reads appSettingsConnection.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.AppSettingsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CatalogWrapperAdapter3 private constructor() : Adapter<AppSettingsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsQuery.Data {
        var catalog: AppSettingsQuery.Catalog? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                // Unbuffered obj() is enough here because AppSettingsConnectionAdapter does not
                // rewind. It buffers the nested connection itself with obj(true).
                0 -> catalog = AppSettingsConnectionAdapter.instance.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing catalog fails with NullPointerException, and a repeated catalog keeps the last
        // value.
        return AppSettingsQuery.Data(catalog!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsQuery.Data) {
        writer.name("catalog")
        AppSettingsConnectionAdapter.instance.obj().toJson(writer, customScalarAdapters, value.catalog)
    }

    companion object {
        val instance = CatalogWrapperAdapter3()
        private val responseNames = listOf("catalog")
    }
}
