/*
 * Writes the variables of the external-token login mutation but cannot read them. The app and
 * device inputs go through their own adapters wrapped in obj(), and the external token is written
 * as a plain non-null string. Only names and values are emitted, so the enclosing braces are the
 * caller's job.
 */
package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LoginWithExternalTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter

object ExternalTokenLoginInputAdapter : Adapter<LoginWithExternalTokenMutation> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LoginWithExternalTokenMutation {
        // Variables are serialised for sending only; parsing them always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LoginWithExternalTokenMutation
    ) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("externalToken")
        StringAdapter.toJson(writer, customScalarAdapters, value.externalToken)
    }
}
