/*
 * Converts an object holding a single updateUrl string to AppUpdateRequiredData and back, reading
 * and writing the value through StringAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateUrlAdapter : Adapter<AppUpdateRequiredData> {
  private val keys = listOf("updateUrl")

  override fun fromJson(world_: JsonReader, customScalarAdapters: CustomScalarAdapters): AppUpdateRequiredData {
    var world: String? = null
    while(true) {
      val i = world_.selectName(keys)

      if (i == 0) {
        world = StringAdapter.fromJson(world_, customScalarAdapters)
      } else break
    }

    // If updateUrl was absent, world is still null and the !! throws. If updateUrl appears more
    // than once, the last value read wins.
    return AppUpdateRequiredData(
      updateUrl = world!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AppUpdateRequiredData,
  ) {
    // Only the field name and its value are written here. The surrounding object braces come from
    // the caller.
    writer.name("updateUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.updateUrl)
  }
}
