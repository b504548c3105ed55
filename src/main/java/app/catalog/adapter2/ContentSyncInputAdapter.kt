/*
 * Apollo adapter that serializes the variables of ContentSyncQuery as JSON, one key per variable,
 * with each value written by its own adapter. It only writes: fromJson always throws
 * IllegalStateException.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PublicationFilterAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.ContentSyncQuery

object ContentSyncInputAdapter : Adapter<ContentSyncQuery> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSyncQuery) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
        writer.name("filter")
        PublicationFilterAdapter2.obj().toJson(writer, customScalarAdapters, value.filter)
        // after is an Optional. When it is Absent, the key is left out altogether; when it is
        // Present, the key is written with its value, null included, so Present(null) yields
        // "after": null.
        if (value.after is Optional.Present) {
            writer.name("after")
            // present() adapts the nullable string adapter to the Optional.Present wrapper and
            // writes the inner value.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
        }
    }
}
