/*
 * Converts the AppUpdateRequired branch of the app status response between JSON and
 * AppStatusQuery.OnAppUpdateRequired. The adapter reads __typename and then rewinds so that
 * UpdateUrlAdapter can read the rest of the same object. Writing puts both parts into one object
 * opened by the caller.
 */
package app.catalog.adapter2

import app.catalog.adapter3.UpdateUrlAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.AppStatusQuery

object AppUpdateRequiredAdapter : Adapter<AppStatusQuery.OnAppUpdateRequired> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppStatusQuery.OnAppUpdateRequired {
    var __typename: String? = null
    // The loop only recognises __typename. Any other name, or the end of the object, breaks out of
    // it.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without this rewind, UpdateUrlAdapter would start after __typename and could miss fields
    // that came earlier.
    reader.rewind()
    val appUpdateRequiredFields = UpdateUrlAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename surfaces here as NullPointerException.
    return AppStatusQuery.OnAppUpdateRequired(__typename!!, appUpdateRequiredFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
  value: AppStatusQuery.OnAppUpdateRequired) {
        // No beginObject is written here, so the caller owns opening and closing the object.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        UpdateUrlAdapter.toJson(writer, customScalarAdapters, value.appUpdateRequiredFields)
  }
}
