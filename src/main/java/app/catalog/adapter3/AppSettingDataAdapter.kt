/*
 * Reads and writes an edge object that holds one appSetting field. The inner value goes through
 * AppSettingAdapter wrapped by obj(), so it is read and written as its own nested JSON object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object AppSettingDataAdapter : Adapter<AppSettingsFields.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("appSetting")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AppSettingsFields.Edge {
        var appSetting: AppSettingsFields.AppSetting? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> appSetting =
                    AppSettingAdapter.obj().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // appSetting is required. If the response had no appSetting field, the variable is still
        // null and !! throws a NullPointerException.
        return AppSettingsFields.Edge(
            appSetting = appSetting!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppSettingsFields.Edge
    ) {
        writer.name("appSetting")
        AppSettingAdapter.obj().toJson(writer, customScalarAdapters, value.appSetting)
    }
}
