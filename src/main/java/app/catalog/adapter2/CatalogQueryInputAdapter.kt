/*
 * Serializes the variables of ProductsQuery into a JSON object; fromJson always throws, so the
 * reverse direction is not available. The four required values (appInfo, deviceInfo, authorization
 * and productId) are always written, with the nested ones going through obj() adapters. The eight
 * include flags and the three remaining values are Optional. A Present value is written as given.
 * An absent flag is either left out or written as false, depending on
 * serializeVariablesWithDefaultBooleanValues, while the other three values are simply left out
 * when absent. Keys appear in the output in the order of the statements below.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.KeyFilterGroupAdapter
import app.catalog.adapter.PublicationFilterAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.ProductsQuery

object CatalogQueryInputAdapter : Adapter<ProductsQuery>{
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery {
        // Any attempt to read these variables back from JSON fails with IllegalStateException.
        throw IllegalStateException("Input type used in output position")
    }

    // Absent boolean flags are written as false when the adapter context asks for default values
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsQuery) {
        // Names are written without beginObject, so the caller must open the enclosing object
        // before this call and close it afterwards.
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
        writer.name("productId")
        StringAdapter.toJson(writer, customScalarAdapters, value.productId)
        // For example, Optional.Present(true) writes "includeSubscriptionCount": true.
        // Optional.Absent writes "includeSubscriptionCount": false when the context flag is set,
        // and nothing at all otherwise.
        if (value.includeSubscriptionCount is Optional.Present) {
            writer.name("includeSubscriptionCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeSubscriptionCount)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeSubscriptionCount")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        // Each following include flag repeats the same three-way choice. A new flag needs both
        // branches to keep the default-false behaviour.
        if (value.includeProductCount is Optional.Present) {
            writer.name("includeProductCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeProductCount)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeProductCount")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        if (value.includeBundledContent is Optional.Present) {
            writer.name("includeBundledContent")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeBundledContent)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeBundledContent")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        if (value.includeResources is Optional.Present) {
            writer.name("includeResources")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeResources)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeResources")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        if (value.includeBlocks is Optional.Present) {
            writer.name("includeBlocks")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeBlocks)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeBlocks")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        if (value.includeHtml is Optional.Present) {
            writer.name("includeHtml")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeHtml)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeHtml")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        if (value.includeContentSeoMetadata is Optional.Present) {
            writer.name("includeContentSeoMetadata")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeContentSeoMetadata)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeContentSeoMetadata")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        if (value.includeContentCount is Optional.Present) {
            writer.name("includeContentCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeContentCount)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("includeContentCount")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        // These three values have no default branch, so when absent their keys are omitted
        // regardless of the context setting.
        if (value.propertyFilter is Optional.Present) {
            writer.name("propertyFilter")
            // nullable() lets Optional.Present(null) be written as an explicit JSON null. In the
            // output, this differs from an omitted key.
            KeyFilterGroupAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.propertyFilter)
        }
        if (value.maxUnlockableContents is Optional.Present) {
            writer.name("maxUnlockableContents")
            // Present(null) writes null here as well. A present number is written as that integer,
            // so for example 20 becomes "maxUnlockableContents": 20.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.maxUnlockableContents)
        }
        if (value.unlockableContentsFilter is Optional.Present) {
            writer.name("unlockableContentsFilter")
            // As with propertyFilter, obj() wraps the filter adapter so its fields are written
            // inside a nested JSON object.
            PublicationFilterAdapter2.obj().nullable().present().toJson(writer, customScalarAdapters, value.unlockableContentsFilter)
        }
    }
}
