/*
 * Serialises the variables of the path-segment lookup query and never reads them back. toJson
 * writes four named fields in a fixed order: the app, device and authorization inputs through
 * their own adapters wrapped by obj(), and the path segments as a list of strings. It writes no
 * braces itself, so the caller must already have opened the enclosing object.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LookupPathSegmentsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogInputAdapter2 : Adapter<LookupPathSegmentsQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LookupPathSegmentsQuery {
        // Query variables only travel out to the server, so any attempt to parse them fails at
        // once.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LookupPathSegmentsQuery
    ) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
        writer.name("pathSegments")
        // Each segment is written as a non-null string, in list order.
        StringAdapter.list().toJson(writer, customScalarAdapters, value.pathSegments)
    }
}
