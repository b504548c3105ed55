/*
 * Writes the variables of CheckSubscriptionCodesMutation as the JSON fields appInfo, deviceInfo
 * and subscriptionCodes, in that order. The two info objects go through their own adapters wrapped
 * in obj(). The codes go through StringAdapter.list(), which writes a JSON array of strings.
 * Reading is not supported.
 */
package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * @see CheckSubscriptionCodesMutation
 */
object CatalogInputAdapter3 : Adapter<CheckSubscriptionCodesMutation> {
    /**
     * Variables are only written and never parsed back, so any read fails at once with
     * IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation {
        throw IllegalStateException("Input type used in output position")
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckSubscriptionCodesMutation) {
        // No presence check guards any of the three fields, so every value always produces all
        // three names.
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("subscriptionCodes")
        StringAdapter.list().toJson(writer, customScalarAdapters, value.subscriptionCodes)

    }
}
