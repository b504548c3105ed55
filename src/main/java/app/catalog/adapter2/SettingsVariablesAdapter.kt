package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.KeyFilterAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.AppSettingsQuery
import com.apollographql.apollo3.api.json.JsonWriter

class SettingsVariablesAdapter private constructor() : Adapter<AppSettingsQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsQuery = error("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsQuery) {
        writer.name("appInfo")
        Adapters.obj(AppInfoAdapter.instance).toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        Adapters.obj(DeviceInfoInputAdapter).toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        Adapters.obj(AccessTokenInputAdapter.instance).toJson(writer, customScalarAdapters, value.authorization)
        if (value.filter is Optional.Present) {
            writer.name("filter")
            Adapters.present(Adapters.nullable(Adapters.obj(KeyFilterAdapter.instance))).toJson(writer, customScalarAdapters, value.filter as Optional.Present)
        }
        if (value.first is Optional.Present) {
            writer.name("first")
            Adapters.present(Adapters.k).toJson(writer, customScalarAdapters, value.first as Optional.Present)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            Adapters.present(Adapters.i).toJson(writer, customScalarAdapters, value.after as Optional.Present)
        }
        if (value.includeSettingCount is Optional.Present) {
            writer.name("includeSettingCount")
            Adapters.present(Adapters.f).toJson(writer, customScalarAdapters, value.includeSettingCount as Optional.Present)
        } else if (customScalarAdapters.c().a()) {
            // Absent boolean variables are written with their default value
            writer.name("includeSettingCount")
            Adapters.f.toJson(writer, customScalarAdapters, false)
        }
    }

    companion object {
        val instance = SettingsVariablesAdapter()
    }
}
