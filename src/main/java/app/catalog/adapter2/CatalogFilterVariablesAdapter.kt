/*
 * Writes the variables of PublicationProductsQuery as JSON name/value pairs. appInfo, deviceInfo
 * and authorization are always written as nested objects. The five other Optional variables are
 * written only when Present, so Absent ones are left out entirely rather than sent as null. The
 * two Boolean flags have a third case: when Absent, they are still sent as false if the adapter
 * context asks for default Boolean values.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.ProductFilterAdapter
import app.catalog.adapter.PublicationFilterAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.PublicationProductsQuery

object CatalogFilterVariablesAdapter : Adapter<PublicationProductsQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsQuery {
        // Throws on every call; this query's variables are only serialized.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsQuery) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
        // present() unwraps Optional.Present before the inner adapter runs. Because nullable()
        // also wraps the filter, a Present(null) is written as filter: null.
        if (value.filter is Optional.Present) {
            writer.name("filter")
            ProductFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.filter)
        }
        if (value.maxUnlockableContents is Optional.Present) {
            writer.name("maxUnlockableContents")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.maxUnlockableContents)
        }
        if (value.unlockableContentsFilter is Optional.Present) {
            writer.name("unlockableContentsFilter")
            // This adapter has no nullable() wrapper, so a Present value here must carry a
            // non-null filter.
            PublicationFilterAdapter2.obj().present().toJson(writer, customScalarAdapters, value.unlockableContentsFilter)
        }
        if (value.first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
        }
        // Example: if includeProductCount is Absent and serializeVariablesWithDefaultBooleanValues
        // is true, the output contains includeProductCount: false. If that setting is false, the
        // key is omitted.
        if (value.includeProductCount is Optional.Present) {
            writer.name("includeProductCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeProductCount)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeProductCount")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        // Follows the same three-way rule as includeProductCount: the Present value if there is
        // one, otherwise false when defaults are requested, otherwise nothing.
        if (value.includeContentCount is Optional.Present) {
            writer.name("includeContentCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeContentCount)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeContentCount")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
    }
}
