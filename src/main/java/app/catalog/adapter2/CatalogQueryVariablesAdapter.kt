/*
 * Writes the variables of SubscriptionsQuery as name/value pairs into an object the caller has
 * opened; reading them is not supported. appInfo, deviceInfo and authorization are always written.
 * filter, sort, first, after and includeSubscriptionCount are written only when wrapped in
 * Optional.Present, which keeps a variable left out apart from one explicitly set to null.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.IndexPropertyInputAdapter
import app.catalog.adapter.ProductFilterAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.SubscriptionsQuery

object CatalogQueryVariablesAdapter : Adapter<SubscriptionsQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionsQuery {
        // Variables are only serialized, so any attempt to parse them fails with
        // IllegalStateException.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SubscriptionsQuery
    ) {
        // The three required inputs are written unconditionally and in this order, each as a
        // nested object through obj().
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(
            writer, customScalarAdapters, value.appInfo
        )
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(
            writer, customScalarAdapters, value.deviceInfo
        )
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(
            writer, customScalarAdapters, value.authorization
        )
        // Optional.Absent writes nothing at all, while Optional.Present(null) writes "filter":
        // null, because the adapter chain includes nullable().
        if (value.filter is Optional.Present) {
            writer.name("filter")
            ProductFilterAdapter2.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.filter)
        }
        if (value.sort is Optional.Present) {
            writer.name("sort")
            // Each element is a nested object inside a JSON array, and the array itself may be
            // null when present.
            IndexPropertyInputAdapter.obj().list().nullable().present()
                .toJson(writer, customScalarAdapters, value.sort)
        }
        if (value.first is Optional.Present) {
            writer.name("first")
            // Example: Present(20) writes "first": 20, Present(null) writes "first": null, and
            // Absent omits the key.
            NullableIntAdapter.present()
                .toJson(writer, customScalarAdapters, value.first)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present()
                .toJson(writer, customScalarAdapters, value.after)
        }
        if (value.includeSubscriptionCount is Optional.Present) {
            writer.name("includeSubscriptionCount")
            // BooleanAdapter is not nullable, so a present value must be a non-null Boolean.
            BooleanAdapter.present()
                .toJson(
                    writer,
                    customScalarAdapters,
                    value.includeSubscriptionCount
                )
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // Absent value is written out with its default
            writer.name("includeSubscriptionCount")
            // Example: with the flag on and the variable absent, the output gains
            // "includeSubscriptionCount": false. With the flag off, the key is left out.
            BooleanAdapter.toJson(
                writer,
                customScalarAdapters,
                false
            )
        }
    }
}
