/*
 * Writes the variables of a RefreshAccessTokenMutation as JSON, appInfo and deviceInfo as nested
 * objects and then refreshToken as a string; reading variables back is not supported and fromJson
 * throws.
 */
package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj

object RefreshTokenVariablesAdapter : Adapter<RefreshAccessTokenMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshAccessTokenMutation {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * None of the three variables is Optional, so each call writes all three keys; the caller
     * supplies the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefreshAccessTokenMutation) {
        writer.name("appInfo")
        AppInfoAdapter.obj()
            .toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj()
            .toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("refreshToken")
        // StringAdapter has no null form, so refreshToken is written as a plain JSON string.
        StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
    }
}
