/*
 * Reads and writes the top-level data of the app status query. Its only field, appStatus, is
 * delegated to AppStatusAdapter wrapped by obj(true).
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.AppStatusQuery

object AppStatusResponseAdapter: Adapter<AppStatusQuery.AppStatusData> {
    private val RESPONSE_NAMES = listOf("appStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppStatusQuery.AppStatusData {
        var appStatus: AppStatusQuery.AppStatus? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the appStatus object, so AppStatusAdapter and its fragment
                // adapters can rewind and read it again.
                0 -> appStatus=AppStatusAdapter.obj(true).fromJson(reader,customScalarAdapters)
                else -> break
            }
        }
        // A response without appStatus fails here with NullPointerException.
        return AppStatusQuery.AppStatusData(appStatus!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,value: AppStatusQuery.AppStatusData) {
        writer.name("appStatus")
        AppStatusAdapter.obj(true).toJson(writer, customScalarAdapters, value.appStatus)
        }
}
