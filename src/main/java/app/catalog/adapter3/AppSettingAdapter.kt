/*
 * Converts one JSON object with string fields key and value to and from an
 * AppSettingsFields.AppSetting. It reads the fields in whatever order they arrive and writes them
 * in a fixed order, key then value.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object AppSettingAdapter: Adapter<AppSettingsFields.AppSetting> {

  private val RESPONSE_NAMES = listOf(
      "key",
      "value"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsFields.AppSetting {
    var key: String? = null
    var value: String? = null

    // A repeated name overwrites the earlier value, and any result other than 0 or 1 ends the
    // loop.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If either field never appeared, !! throws NullPointerException, so both fields are required.
    return AppSettingsFields.AppSetting(
        key = key!!,
        value = value!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsFields.AppSetting) {
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)

    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
