package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DummyAdapter : Adapter<OnEntitlementConfig> {

    private val RESPONSE_NAMES = listOf(
        "dummy",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnEntitlementConfig {
        var dummy: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> dummy = Adapters.i.fromJson(reader, customScalarAdapters)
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
        writer.name("dummy")
        Adapters.i.toJson(writer, customScalarAdapters, value.dummy)
    }
}
