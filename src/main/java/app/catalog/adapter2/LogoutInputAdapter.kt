/*
 * Writes the logout mutation's variables and rejects reading them. The app and device inputs go
 * through obj()-wrapped adapters, and the access token is a required string. The refresh token is
 * an Optional that is written only when present, so the server can tell an omitted token from an
 * explicit null.
 */
package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.LogoutMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LogoutInputAdapter : Adapter<LogoutMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogoutMutation {
        // Variables are only sent, never parsed.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LogoutMutation
    ) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("accessToken")
        StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
        // The optional refresh token is only written when it was set
        if (value.refreshToken is Optional.Present) {
            writer.name("refreshToken")
            // present() unwraps the Present before NullableStringAdapter writes the inner value,
            // null included.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.refreshToken as Optional.Present)
        }
    }
}
