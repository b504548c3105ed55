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
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.PublicationsQuery

/**
 * @see PublicationsQuery
 */
object CatalogQueryVariablesAdapter3 : Adapter<PublicationsQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery {
        throw IllegalStateException("Input type used in output position")
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationsQuery) {
        writer.name("appInfo")
        Adapters.c(AppInfoAdapter, false).toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        Adapters.c(DeviceInfoInputAdapter, false).toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        Adapters.c(AccessTokenInputAdapter, false).toJson(writer, customScalarAdapters, value.authorization)
        if (value.filter is Optional.Present) {
            writer.name("filter")
            Adapters.e(Adapters.b(Adapters.c(ContentFilterAdapter, false))).toJson(writer, customScalarAdapters, value.filter as Optional.Present)
        }
        if (value.sort is Optional.Present) {
            writer.name("sort")
            Adapters.e(Adapters.b(Adapters.a(Adapters.c(PropertyLookupAdapter, false)))).toJson(writer, customScalarAdapters, value.sort as Optional.Present)
        }
        if (value.first is Optional.Present) {
            writer.name("first")
            Adapters.e(Adapters.k).toJson(writer, customScalarAdapters, value.first as Optional.Present<Int?>)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            Adapters.e(Adapters.i).toJson(writer, customScalarAdapters, value.after as Optional.Present)
        }
        if (value.includePublicationCount is Optional.Present) {
            writer.name("includePublicationCount")
            Adapters.e(Adapters.f).toJson(writer, customScalarAdapters, value.includePublicationCount as Optional.Present<Boolean?>)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includePublicationCount")
                Adapters.f.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContents is Optional.Present) {
            writer.name("includeContents")
            Adapters.e(Adapters.f).toJson(writer, customScalarAdapters, value.includeContents as Optional.Present<Boolean?>)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeContents")
                Adapters.f.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.contentFilter is Optional.Present) {
            writer.name("contentFilter")
            Adapters.e(Adapters.b(Adapters.c(PublicationFilterAdapter2, false))).toJson(writer, customScalarAdapters, value.contentFilter as Optional.Present)
        }
        if (value.contentSort is Optional.Present) {
            writer.name("contentSort")
            Adapters.e(Adapters.b(Adapters.a(Adapters.c(IndexedPropertyFilterAdapter, false)))).toJson(writer, customScalarAdapters, value.contentSort as Optional.Present)
        }
        if (value.contentFirst is Optional.Present) {
            writer.name("contentFirst")
            Adapters.e(Adapters.k).toJson(writer, customScalarAdapters, value.contentFirst as Optional.Present<Int?>)
        }
        if (value.contentAfter is Optional.Present) {
            writer.name("contentAfter")
            Adapters.e(Adapters.i).toJson(writer, customScalarAdapters, value.contentAfter as Optional.Present)
        }
        if (value.includeBundledContent is Optional.Present) {
            writer.name("includeBundledContent")
            Adapters.e(Adapters.f).toJson(writer, customScalarAdapters, value.includeBundledContent as Optional.Present<Boolean?>)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeBundledContent")
                Adapters.f.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeResources is Optional.Present) {
            writer.name("includeResources")
            Adapters.e(Adapters.f).toJson(writer, customScalarAdapters, value.includeResources as Optional.Present<Boolean?>)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeResources")
                Adapters.f.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeBlocks is Optional.Present) {
            writer.name("includeBlocks")
            Adapters.e(Adapters.f).toJson(writer, customScalarAdapters, value.includeBlocks as Optional.Present<Boolean?>)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeBlocks")
                Adapters.f.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeHtml is Optional.Present) {
            writer.name("includeHtml")
            Adapters.e(Adapters.f).toJson(writer, customScalarAdapters, value.includeHtml as Optional.Present<Boolean?>)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeHtml")
                Adapters.f.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentSeoMetadata is Optional.Present) {
            writer.name("includeContentSeoMetadata")
            Adapters.e(Adapters.f).toJson(writer, customScalarAdapters, value.includeContentSeoMetadata as Optional.Present<Boolean?>)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeContentSeoMetadata")
                Adapters.f.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentCount is Optional.Present) {
            writer.name("includeContentCount")
            Adapters.e(Adapters.f).toJson(writer, customScalarAdapters, value.includeContentCount as Optional.Present<Boolean?>)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeContentCount")
                Adapters.f.toJson(writer, customScalarAdapters, false)
            }
        }
        if (value.propertyFilter is Optional.Present) {
            writer.name("propertyFilter")
            Adapters.e(Adapters.b(Adapters.c(KeyFilterGroupAdapter, false))).toJson(writer, customScalarAdapters, value.propertyFilter as Optional.Present)
        }

    }
}
