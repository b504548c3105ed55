/*
 * Reads the appSettingsConnection object of AppSettingsQuery in two passes over the same buffered
 * object. The first pass picks out __typename. The second, after rewind, hands the whole object to
 * PagesConnectionAdapter, and its result is stored as appSettingsFields. Writing mirrors this,
 * with __typename first and then the fragment fields in the same object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.PagesConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.AppSettingsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

class SettingsNodeAdapter private constructor() : Adapter<AppSettingsQuery.AppSettingsConnection> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsQuery.AppSettingsConnection {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                // Any result other than 0 ends this pass. The fragment fields are picked up in the
                // second pass, not here.
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        val appSettingsFields = PagesConnectionAdapter.fromJson(reader, customScalarAdapters)
        // __typename is required. Without it this line throws NullPointerException, even though
        // the fragment fields were already read.
        return AppSettingsQuery.AppSettingsConnection(typename!!, appSettingsFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsQuery.AppSettingsConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PagesConnectionAdapter.toJson(writer, customScalarAdapters, value.appSettingsFields)
    }

    companion object {
        val instance = SettingsNodeAdapter()
        private val responseNames = listOf("__typename")
    }
}
