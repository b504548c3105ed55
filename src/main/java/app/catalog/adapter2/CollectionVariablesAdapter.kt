package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.KeyFilterGroupAdapter
import app.catalog.adapter.ProductSearchFilterAdapter
import app.catalog.adapter.PropertyFilterAdapter2
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.CollectionsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CollectionVariablesAdapter : Adapter<CollectionsQuery> {
    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery) {
        writer.name("appInfo")
        Adapters.d(AppInfoAdapter.instance, false, 1, null)
            .b(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        Adapters.d(DeviceInfoInputAdapter, false, 1, null)
            .b(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        Adapters.d(AccessTokenInputAdapter.instance, false, 1, null)
            .b(writer, customScalarAdapters, value.authorization)
        if (value.filter is Optional.Present) {
            writer.name("filter")
            Adapters.e(Adapters.b(Adapters.d(ProductSearchFilterAdapter, false, 1, null))).b(writer,
                customScalarAdapters, value.filter)
        }
        if (value.sort is Optional.Present) {
            writer.name("sort")
            Adapters.e(Adapters.b(Adapters.a(Adapters.d(PropertyFilterAdapter2, false, 1, null))))
                .b(writer, customScalarAdapters, value.sort)
        }
        if (value.first is Optional.Present) {
            writer.name("first")
            Adapters.e(Adapters.k).b(writer, customScalarAdapters, value.first)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            Adapters.e(Adapters.i).b(writer, customScalarAdapters, value.after)
        }
        if (value.includeCollectionCount is Optional.Present) {
            writer.name("includeCollectionCount")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters,
                value.includeCollectionCount)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeCollectionCount")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeElements is Optional.Present) {
            writer.name("includeElements")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters,
                value.includeElements)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeElements")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.elementsFirst is Optional.Present) {
            writer.name("elementsFirst")
            Adapters.e(Adapters.k).b(writer, customScalarAdapters,
                value.elementsFirst)
        }
        if (value.elementsAfter is Optional.Present) {
            writer.name("elementsAfter")
            Adapters.e(Adapters.i).b(writer, customScalarAdapters, value.elementsAfter)
        }
        if (value.includeBundledContent is Optional.Present) {
            writer.name("includeBundledContent")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters,
                value.includeBundledContent)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeBundledContent")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeResources is Optional.Present) {
            writer.name("includeResources")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters,
                value.includeResources)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeResources")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeBlocks is Optional.Present) {
            writer.name("includeBlocks")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters, value.includeBlocks)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeBlocks")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeHtml is Optional.Present) {
            writer.name("includeHtml")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters, value.includeHtml)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeHtml")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentSeoMetadata is Optional.Present) {
            writer.name("includeContentSeoMetadata")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters,
                value.includeContentSeoMetadata)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeContentSeoMetadata")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentCount is Optional.Present) {
            writer.name("includeContentCount")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters,
                value.includeContentCount)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeContentCount")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.propertyFilter is Optional.Present) {
            writer.name("propertyFilter")
            Adapters.e(Adapters.b(Adapters.d(KeyFilterGroupAdapter, false, 1, null))).b(writer,
                customScalarAdapters, value.propertyFilter)
        }
    }
}
