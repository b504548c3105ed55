/*
 * Writes the three variables of VerifyTokenMutation, appInfo, deviceInfo and accessToken, as JSON
 * name/value pairs. None of them is optional, so all three are written on every call.
 */
package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.VerifyTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LoginVariablesAdapter : Adapter<VerifyTokenMutation> {

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VerifyTokenMutation {
        // Reading variables is not supported, and every call throws IllegalStateException.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VerifyTokenMutation
    ) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("accessToken")
        // accessToken goes through the non-nullable StringAdapter, unlike the nested objects
        // above, which are wrapped with obj().
        StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
    }
}
