/*
 * Serializes the variables of a CollectionsQuery into JSON for the request; reading them back is
 * not supported and fromJson throws. appInfo, deviceInfo and authorization are written on every
 * call through their input adapters wrapped in obj(). Every other variable is an Optional and is
 * written only when it is Optional.Present, so an absent value and an explicit null stay distinct.
 * Absent Boolean flags can still be sent as false when the adapter context asks for default
 * Boolean values. Keys appear in the output in the order of the statements in toJson.
 */
package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.KeyFilterGroupAdapter
import app.catalog.adapter.ProductSearchFilterAdapter
import app.catalog.adapter.PropertyFilterAdapter2
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.CollectionsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object CollectionVariablesAdapter : Adapter<CollectionsQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery {
        // This adapter only writes variables, so any attempt to parse them ends here with an
        // exception.
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Nothing here calls beginObject or endObject, so the caller must open and close the enclosing
     * object; each writer.name must be followed by exactly one value.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery) {
        writer.name("appInfo")
        AppInfoAdapter.obj()
            .toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj()
            .toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj()
            .toJson(writer, customScalarAdapters, value.authorization)
        // present() unwraps the Optional and nullable() lets Present(null) be written as JSON
        // null, while Absent writes no key at all.
        if (value.filter is Optional.Present) {
            writer.name("filter")
            ProductSearchFilterAdapter.obj().nullable().present().toJson(writer,
                customScalarAdapters, value.filter)
        }
        if (value.sort is Optional.Present) {
            writer.name("sort")
            // sort is written as a JSON array whose elements are objects from
            // PropertyFilterAdapter2; a present empty list becomes [] and Present(null) becomes
            // null.
            PropertyFilterAdapter2.obj().list().nullable().present()
                .toJson(writer, customScalarAdapters, value.sort)
        }
        // NullableIntAdapter takes the Int? inside the Optional, so Present(20) writes "first": 20
        // and Present(null) writes "first": null.
        if (value.first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
        }
        // Every Boolean flag follows this pattern: a Present value is written as given, and an
        // Absent one is written as false only when serializeVariablesWithDefaultBooleanValues is
        // set. For example Absent with the setting on yields "includeCollectionCount": false; with
        // it off the key is omitted.
        if (value.includeCollectionCount is Optional.Present) {
            writer.name("includeCollectionCount")
            // Unlike the Int and String variables, the Boolean flags go through BooleanAdapter
            // without nullable().
            BooleanAdapter.present().toJson(writer, customScalarAdapters,
                value.includeCollectionCount)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeCollectionCount")
                // The fallback is a plain Boolean rather than an Optional, so it goes straight to
                // BooleanAdapter without present().
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeElements is Optional.Present) {
            writer.name("includeElements")
            BooleanAdapter.present().toJson(writer, customScalarAdapters,
                value.includeElements)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeElements")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        // elementsFirst and elementsAfter have no default fallback, so when Absent they are never
        // written, just like first and after.
        if (value.elementsFirst is Optional.Present) {
            writer.name("elementsFirst")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters,
                value.elementsFirst)
        }
        if (value.elementsAfter is Optional.Present) {
            writer.name("elementsAfter")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.elementsAfter)
        }
        if (value.includeBundledContent is Optional.Present) {
            writer.name("includeBundledContent")
            BooleanAdapter.present().toJson(writer, customScalarAdapters,
                value.includeBundledContent)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeBundledContent")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeResources is Optional.Present) {
            writer.name("includeResources")
            BooleanAdapter.present().toJson(writer, customScalarAdapters,
                value.includeResources)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeResources")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeBlocks is Optional.Present) {
            writer.name("includeBlocks")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeBlocks)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeBlocks")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeHtml is Optional.Present) {
            writer.name("includeHtml")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeHtml)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeHtml")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentSeoMetadata is Optional.Present) {
            writer.name("includeContentSeoMetadata")
            BooleanAdapter.present().toJson(writer, customScalarAdapters,
                value.includeContentSeoMetadata)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeContentSeoMetadata")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentCount is Optional.Present) {
            writer.name("includeContentCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters,
                value.includeContentCount)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeContentCount")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        // propertyFilter uses the same nullable object pattern as filter: Present(null) writes
        // null and Absent leaves the key out.
        if (value.propertyFilter is Optional.Present) {
            writer.name("propertyFilter")
            KeyFilterGroupAdapter.obj().nullable().present().toJson(writer,
                customScalarAdapters, value.propertyFilter)
        }
    }
}
