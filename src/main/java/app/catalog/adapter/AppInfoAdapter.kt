/*
 * Serializes AppInfo as fields written into a JSON object the caller has already opened. Reading
 * is rejected. The optional apiKey and preview fields are written only when present, while appId
 * and appVersion are written on every call. The order is fixed as apiKey, appId, appVersion,
 * preview.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import app.catalog.graphql.AppInfo

internal object AppInfoAdapter : Adapter<AppInfo> {
    /**
     * Always throws, because this adapter only sends AppInfo and never reads it from a response.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AppInfo = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppInfo,
    ) {
        // Optional.Absent leaves the key out entirely, while Present(null) writes "apiKey": null
        // through the present and nullable wrappers. The cast runs only after the is check has
        // matched.
        if (value.apiKey is Optional.Present<*>) {
            writer.name("apiKey")
            NullableStringAdapter.present()
                .toJson(writer, customScalarAdapters, value.apiKey as Optional.Present<String?>)
        }
        writer.name("appId")
        // appId and appVersion are plain non-null Strings rather than Optionals, so both keys
        // appear every time.
        StringAdapter.toJson(writer, customScalarAdapters, value.appId)
        writer.name("appVersion")
        StringAdapter.toJson(writer, customScalarAdapters, value.appVersion)
        if (value.preview is Optional.Present<*>) {
            writer.name("preview")
            NullableBooleanAdapter.present()
                .toJson(writer, customScalarAdapters, value.preview as Optional.Present<Boolean?>)
        }
    }
}
