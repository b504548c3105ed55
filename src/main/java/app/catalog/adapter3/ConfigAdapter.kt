/*
 * Decodes and encodes the outer AppAvailableData object, whose only field is config. The nested
 * object is delegated to SettingsAdapter wrapped in obj().
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ConfigAdapter : Adapter<AppAvailableData> {
    private val RESPONSE_NAMES = listOf("config")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppAvailableData {
        var config: AppAvailableData.Config? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // obj() lets SettingsAdapter read a nested JSON object by opening and closing it
                // around the field reads.
                0 -> config = (SettingsAdapter.obj().fromJson(reader, customScalarAdapters))
                else -> break
            }
        }

        // A response without config makes !! throw a NullPointerException.
        return AppAvailableData(config!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppAvailableData) {
        writer.name("config")
        (SettingsAdapter.obj().toJson(writer, customScalarAdapters, value.config))
    }
}
