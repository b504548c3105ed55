/*
 * Serializes the variables of PublicationsQuery as JSON name/value pairs; nothing here opens or
 * closes the enclosing object. appInfo, deviceInfo and authorization are always written, each
 * through an obj()-wrapped input adapter. Every other variable is an Optional and is written only
 * when Present, with present() unwrapping it. For the eight Boolean include flags, an Absent value
 * is still written as false when the adapter context's serializeVariablesWithDefaultBooleanValues
 * is set. Reading throws, since these are inputs.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.ContentFilterAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.IndexedPropertyFilterAdapter
import app.catalog.adapter.KeyFilterGroupAdapter
import app.catalog.adapter.PropertyLookupAdapter
import app.catalog.adapter.PublicationFilterAdapter2
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.PublicationsQuery
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * @see PublicationsQuery
 */
object CatalogQueryVariablesAdapter3 : Adapter<PublicationsQuery> {
    /**
     * Input variables are only ever written; parsing them back fails immediately with
     * IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery {
        throw IllegalStateException("Input type used in output position")
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationsQuery) {
        // The three required inputs come first and are written unconditionally, so a value object
        // always yields at least these three names.
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
        // Absent leaves the name out entirely. Present(null) still writes the name, and nullable()
        // turns the null into JSON null, so the two cases reach the server differently.
        if (value.filter is Optional.Present) {
            writer.name("filter")
            ContentFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.filter as Optional.Present)
        }
        if (value.sort is Optional.Present) {
            writer.name("sort")
            // sort is a nullable list of objects. For example, Present(listOf(a, b)) writes an
            // array of two objects, while Present(null) writes null.
            PropertyLookupAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.sort as Optional.Present)
        }
        // first and after carry nullable scalars, so NullableIntAdapter and NullableStringAdapter
        // write JSON null for Present(null) instead of failing.
        if (value.first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first as Optional.Present<Int?>)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after as Optional.Present)
        }
        // Each flag follows a three-way rule. Present(true) writes true. Absent with
        // serializeVariablesWithDefaultBooleanValues on writes false. Absent with it off writes
        // nothing. Every include flag below repeats the same rule.
        if (value.includePublicationCount is Optional.Present) {
            writer.name("includePublicationCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includePublicationCount as Optional.Present<Boolean>)
        } else {
            // The flag comes from the adapter context passed in with customScalarAdapters, so the
            // same value object can serialize differently under different contexts.
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includePublicationCount")
                // The literal false goes straight to BooleanAdapter without present(), since there
                // is no Optional to unwrap.
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        // Same rule as includePublicationCount: for example, Absent with the flag on produces
        // "includeContents": false.
        if (value.includeContents is Optional.Present) {
            writer.name("includeContents")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeContents as Optional.Present<Boolean>)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeContents")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        // contentFilter, contentSort, contentFirst and contentAfter mirror filter, sort, first and
        // after, but use their own filter and sort adapters.
        if (value.contentFilter is Optional.Present) {
            writer.name("contentFilter")
            PublicationFilterAdapter2.obj().nullable().present().toJson(writer, customScalarAdapters, value.contentFilter as Optional.Present)
        }
        if (value.contentSort is Optional.Present) {
            writer.name("contentSort")
            IndexedPropertyFilterAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.contentSort as Optional.Present)
        }
        if (value.contentFirst is Optional.Present) {
            writer.name("contentFirst")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.contentFirst as Optional.Present<Int?>)
        }
        if (value.contentAfter is Optional.Present) {
            writer.name("contentAfter")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.contentAfter as Optional.Present)
        }
        // includeBundledContent and the flags after it keep the same Present, default-false or
        // omitted choice.
        if (value.includeBundledContent is Optional.Present) {
            writer.name("includeBundledContent")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeBundledContent as Optional.Present<Boolean>)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeBundledContent")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeResources is Optional.Present) {
            writer.name("includeResources")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeResources as Optional.Present<Boolean>)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeResources")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeBlocks is Optional.Present) {
            writer.name("includeBlocks")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeBlocks as Optional.Present<Boolean>)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeBlocks")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeHtml is Optional.Present) {
            writer.name("includeHtml")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeHtml as Optional.Present<Boolean>)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeHtml")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentSeoMetadata is Optional.Present) {
            writer.name("includeContentSeoMetadata")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeContentSeoMetadata as Optional.Present<Boolean>)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeContentSeoMetadata")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        // includeContentCount is the last flag. With serializeVariablesWithDefaultBooleanValues on
        // and no flags set, all eight flags are written as false.
        if (value.includeContentCount is Optional.Present) {
            writer.name("includeContentCount")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeContentCount as Optional.Present<Boolean>)
        } else {
            if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                writer.name("includeContentCount")
                BooleanAdapter.toJson(writer, customScalarAdapters, false)
            }
        }
        // propertyFilter is the last field written. Like filter, it is omitted when Absent and
        // written as null for Present(null).
        if (value.propertyFilter is Optional.Present) {
            writer.name("propertyFilter")
            KeyFilterGroupAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.propertyFilter as Optional.Present)
        }

    }
}
