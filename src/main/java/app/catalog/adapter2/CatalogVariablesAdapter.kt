/*
 * Writes the variables of MenusQuery as JSON fields and is used only for sending, since reading
 * throws. The three context objects appInfo, deviceInfo and authorization are written on every
 * call, each through its own input adapter. Optional variables are written only when they are
 * Present, so an Absent value leaves its field out. The two boolean flags can also be filled with
 * false when the adapter context asks for defaulted booleans.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PropertyFilterGroupAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.MenusQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

class CatalogVariablesAdapter private constructor() : Adapter<MenusQuery> {
    /**
     * Variables are only serialized. Any call to fromJson throws IllegalStateException from
     * error().
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenusQuery = error("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenusQuery) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
        // When filter is Absent it is left out entirely. Present(null) still writes the name
        // followed by null, which nullable() permits.
        if (value.filter is Optional.Present) {
            writer.name("filter")
            PropertyFilterGroupAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.filter as Optional.Present)
        }
        // first and after are nullable scalars, so Present(null) is sent as an explicit null
        // instead of being omitted.
        if (value.first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first as Optional.Present)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after as Optional.Present)
        }
        if (value.includeMenuCount is Optional.Present) {
            writer.name("includeMenuCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeMenuCount as Optional.Present)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // Absent boolean variables are written with their default value
            writer.name("includeMenuCount")
            // Example: includeMenuCount = Optional.Absent with the flag on gives
            // "includeMenuCount": false. With the flag off, the field is omitted.
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        if (value.includeItems is Optional.Present) {
            writer.name("includeItems")
            // includeItems follows the same rule as includeMenuCount. Present writes its value.
            // Absent writes false only when the context flag is set and otherwise writes nothing.
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeItems as Optional.Present)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeItems")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
    }

    companion object {
        val instance = CatalogVariablesAdapter()
    }
}
