/*
 * Builds the app Config from three nested objects, delegating each to its own adapter wrapped by
 * obj() so that adapter reads or writes inside its own JSON object. dynamicResources and
 * sharingConfig are required, while entitlementConfig may be null or absent.
 */
package app.catalog.adapter3

import app.catalog.adapter3.AppAvailableData.Config
import app.catalog.adapter3.AppAvailableData.DynamicResources
import app.catalog.adapter3.AppAvailableData.EntitlementConfig
import app.catalog.adapter3.AppAvailableData.SharingConfig
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object SettingsAdapter : Adapter<Config> {
  private val RESPONSE_NAMES: List<String> = listOf("dynamicResources", "entitlementConfig",
      "sharingConfig")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Config {
    var dynamicResources: DynamicResources? = null
    var entitlementConfig: EntitlementConfig? = null
    var sharingConfig: SharingConfig? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> dynamicResources = LastModifiedUrlAdapter.obj().fromJson(reader, customScalarAdapters)
        // nullable() sits outside obj(true), so a JSON null is consumed without opening an object;
        // otherwise the entitlement object is buffered whole, allowing ConfigAdapter2 to rewind
        // within it.
        1 -> entitlementConfig =
            ConfigAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        2 -> sharingConfig = UrlTemplatesAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing dynamicResources or sharingConfig throws a NullPointerException here.
    return Config(
      dynamicResources = dynamicResources!!,
      entitlementConfig = entitlementConfig,
      sharingConfig = sharingConfig!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Config,
  ) {
    writer.name("dynamicResources")
    LastModifiedUrlAdapter.obj().toJson(writer, customScalarAdapters, value.dynamicResources)

    // entitlementConfig is always written, as JSON null when the value holds none.
    writer.name("entitlementConfig")
    ConfigAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.entitlementConfig)

    writer.name("sharingConfig")
    UrlTemplatesAdapter.obj().toJson(writer, customScalarAdapters, value.sharingConfig)
  }
}
