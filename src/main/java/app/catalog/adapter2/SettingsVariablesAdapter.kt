/*
 * Writes the variables of AppSettingsQuery and rejects reading. appInfo, deviceInfo and
 * authorization are written on every call. filter, first and after are written only when their
 * Optional is Present. includeSettingCount is written when Present, or as false when it is absent
 * and the context flag for defaulted booleans is set. The order of the statements fixes the order
 * of fields in the output.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.KeyFilterAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.AppSettingsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

class SettingsVariablesAdapter private constructor() : Adapter<AppSettingsQuery> {
    /**
     * fromJson throws IllegalStateException, because this adapter is used only for writing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsQuery = error("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsQuery) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
        if (value.filter is Optional.Present) {
            writer.name("filter")
            // Present(null) still writes "filter": null, which nullable() allows. Absent writes
            // nothing.
            KeyFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.filter as Optional.Present)
        }
        if (value.first is Optional.Present) {
            writer.name("first")
            // first and after are nullable, so a Present null is sent as an explicit null instead
            // of being omitted.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first as Optional.Present)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after as Optional.Present)
        }
        if (value.includeSettingCount is Optional.Present) {
            writer.name("includeSettingCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeSettingCount as Optional.Present)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // Absent boolean variables are written with their default value
            writer.name("includeSettingCount")
            // Example: with includeSettingCount absent and the flag true, this writes
            // "includeSettingCount": false. With the flag false, nothing is written for it.
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
    }

    companion object {
        val instance = SettingsVariablesAdapter()
    }
}
