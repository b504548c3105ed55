package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation

/**
 * @see CheckSubscriptionCodesMutation
 */
object CatalogInputAdapter3 : Adapter<CheckSubscriptionCodesMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation {
        throw IllegalStateException("Input type used in output position")
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckSubscriptionCodesMutation) {
        writer.name("appInfo")
        Adapters.c(AppInfoAdapter, false).toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        Adapters.c(DeviceInfoInputAdapter, false).toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("subscriptionCodes")
        Adapters.a(Adapters.a).toJson(writer, customScalarAdapters, value.subscriptionCodes)

    }
}
