/*
 * Writes the variables of AppMetadataQuery. These are exactly the three context objects appInfo,
 * deviceInfo and authorization, with no optional fields, so every call emits all three names in
 * that order. Reading is not supported.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.AppMetadataQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ContextInputAdapter private constructor() : Adapter<AppMetadataQuery> {
    /**
     * Input adapters work one way only, and fromJson always throws IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppMetadataQuery = error("Input type used in output position")

    /**
     * Each value goes through obj(), which opens and closes a nested JSON object around the fields
     * of the input adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppMetadataQuery) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    }

    companion object {
        val instance = ContextInputAdapter()
    }
}
