/*
 * Maps the single nullable dummy field of an OnEntitlementConfig to and from the current JSON
 * object. ConfigAdapter2 calls it after rewinding when the typename matches EntitlementConfig.
 */
package app.catalog.adapter3

import app.catalog.adapter3.AppAvailableData.OnEntitlementConfig
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

object DummyAdapter : Adapter<OnEntitlementConfig> {

    private val RESPONSE_NAMES = listOf(
        "dummy",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnEntitlementConfig {
        var dummy: String? = null

        // A missing dummy key is not an error; the field simply stays null.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> dummy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }


        return OnEntitlementConfig(dummy=dummy)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OnEntitlementConfig,
    ) {
        // The key is always written, with a JSON null when dummy is null.
        writer.name("dummy")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.dummy)
    }
}
