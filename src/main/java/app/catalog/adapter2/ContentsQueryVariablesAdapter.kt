/*
 * Serializes the variables of a RedirectsQuery into JSON under the same rules as
 * CollectionVariablesAdapter: appInfo, deviceInfo and authorization are written on every call,
 * Optional variables only when Present, and fromJson throws because parsing variables is not
 * supported.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PublicationFilterAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.RedirectsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object ContentsQueryVariablesAdapter : Adapter<RedirectsQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectsQuery {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Nothing here opens or closes an object, so the caller must wrap these keys in the enclosing
     * JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectsQuery) {
        writer.name("appInfo")
        AppInfoAdapter.obj()
            .toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj()
            .toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj()
            .toJson(writer, customScalarAdapters, value.authorization)
        // filter is written by PublicationFilterAdapter as a nullable object; Present(null) gives
        // JSON null and Absent omits the key.
        if (value.filter is Optional.Present) {
            writer.name("filter")
            PublicationFilterAdapter.obj().nullable().present().toJson(writer,
                customScalarAdapters, value.filter)
        }
        // first and after go through nullable adapters, so Present(null) is sent as null while
        // Absent sends nothing; Present("abc") for after writes "after": "abc".
        if (value.first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
        }
        // includeRedirectCount is the only Boolean variable here: when Absent it is written as
        // false only if serializeVariablesWithDefaultBooleanValues is set, and otherwise left out.
        if (value.includeRedirectCount is Optional.Present) {
            writer.name("includeRedirectCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters,
                value.includeRedirectCount)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeRedirectCount")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
    }
}
