package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object AppSettingDataAdapter : Adapter<AppSettingsConnection.AppSettingEdge> {
    private val RESPONSE_NAMES: List<String> = listOf("appSetting")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AppSettingsConnection.AppSettingEdge {
        var appSetting: AppSettingsConnection.AppSetting? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> appSetting =
                    AppSettingAdapter.obj().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return AppSettingsConnection.AppSettingEdge(
            appSetting = appSetting!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppSettingsConnection.AppSettingEdge
    ) {
        writer.name("appSetting")
        AppSettingAdapter.obj().toJson(writer, customScalarAdapters, value.appSetting)
    }
}
