/*
 * Converts the catalog object of AppSettingsQuery between JSON and its model. fromJson reads the
 * one appSettingsConnection field through SettingsNodeAdapter, and toJson writes it back under the
 * same name. The only state is the shared instance and the list of response names, both set once
 * in the companion.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.AppSettingsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class AppSettingsConnectionAdapter private constructor() : Adapter<AppSettingsQuery.Catalog> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsQuery.Catalog {
        var appSettingsConnection: AppSettingsQuery.AppSettingsConnection? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                // The nested object is read through obj(true), which buffers it so that
                // SettingsNodeAdapter can rewind over that same object.
                0 -> appSettingsConnection = SettingsNodeAdapter.instance.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If appSettingsConnection never appeared, !! throws NullPointerException. If it appeared
        // twice, the last value read wins.
        return AppSettingsQuery.Catalog(appSettingsConnection!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsQuery.Catalog) {
        writer.name("appSettingsConnection")
        SettingsNodeAdapter.instance.obj(true).toJson(writer, customScalarAdapters, value.appSettingsConnection)
    }

    companion object {
        val instance = AppSettingsConnectionAdapter()
        private val responseNames = listOf("appSettingsConnection")
    }
}
