/*
 * Serializes a DeviceInfo input object into GraphQL JSON. It writes only one way, because input
 * types are sent and never read back. Each field is written as a name followed by its value, so
 * the caller must already have opened the enclosing JSON object.
 */
package app.catalog.adapter

import app.catalog.graphql.DeviceInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

internal object DeviceInfoInputAdapter : Adapter<DeviceInfo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeviceInfo {
        // Input objects appear only in requests, so reaching the read path means the adapter was
        // wired to a response field.
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * The four string fields and platform are written every time. smallestScreenWidthDp is the
     * only field that can be left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeviceInfo) {
        writer.name("deviceId")
        StringAdapter.toJson(writer, customScalarAdapters, value.deviceId)

        writer.name("deviceModel")
        StringAdapter.toJson(writer, customScalarAdapters, value.deviceModel)

        writer.name("deviceOs")
        StringAdapter.toJson(writer, customScalarAdapters, value.deviceOs)

        writer.name("locale")
        StringAdapter.toJson(writer, customScalarAdapters, value.locale)

        writer.name("platform")
        // The platform value is written by its own adapter rather than inline.
        PlatformAdapter.toJson(writer, customScalarAdapters, value.platform)

        // Absent leaves the key out of the JSON entirely. Present(null) writes an explicit null,
        // so the server can tell "not set" apart from "set to null".
        if (value.smallestScreenWidthDp is Optional.Present) {
            writer.name("smallestScreenWidthDp")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.smallestScreenWidthDp)
        }
    }
}
