package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.KeyFilterGroupAdapter
import app.catalog.adapter.ProductSearchFilterAdapter
import app.catalog.adapter.PropertyFilterAdapter2
import com.apollographql.apollo3.api.P_2
import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2
import com.raltalor.purple.android.catalog.CollectionsQuery
import json.JsonWriter2

object CollectionVariablesAdapter : b_2<CollectionsQuery> {
    override fun a(reader: JsonReader, customScalarAdapters: y_2): CollectionsQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun b(writer: JsonWriter2, customScalarAdapters: y_2, value: CollectionsQuery) {
        writer.name("appInfo")
        d_2.d(AppInfoAdapter.instance, false, 1, null)
            .b(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        d_2.d(DeviceInfoInputAdapter, false, 1, null)
            .b(writer, customScalarAdapters, value.deviceInfo)
        writer.name("authorization")
        d_2.d(AccessTokenInputAdapter.instance, false, 1, null)
            .b(writer, customScalarAdapters, value.authorization)
        if (value.filter is P_2.c_2) {
            writer.name("filter")
            d_2.e(d_2.b(d_2.d(ProductSearchFilterAdapter, false, 1, null))).b(writer,
                customScalarAdapters, value.filter)
        }
        if (value.sort is P_2.c_2) {
            writer.name("sort")
            d_2.e(d_2.b(d_2.a(d_2.d(PropertyFilterAdapter2, false, 1, null))))
                .b(writer, customScalarAdapters, value.sort)
        }
        if (value.first is P_2.c_2) {
            writer.name("first")
            d_2.e(d_2.k).b(writer, customScalarAdapters, value.first)
        }
        if (value.after is P_2.c_2) {
            writer.name("after")
            d_2.e(d_2.i).b(writer, customScalarAdapters, value.after)
        }
        if (value.includeCollectionCount is P_2.c_2) {
            writer.name("includeCollectionCount")
            d_2.e(d_2.f).b(writer, customScalarAdapters,
                value.includeCollectionCount)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeCollectionCount")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeElements is P_2.c_2) {
            writer.name("includeElements")
            d_2.e(d_2.f).b(writer, customScalarAdapters,
                value.includeElements)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeElements")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.elementsFirst is P_2.c_2) {
            writer.name("elementsFirst")
            d_2.e(d_2.k).b(writer, customScalarAdapters,
                value.elementsFirst)
        }
        if (value.elementsAfter is P_2.c_2) {
            writer.name("elementsAfter")
            d_2.e(d_2.i).b(writer, customScalarAdapters, value.elementsAfter)
        }
        if (value.includeBundledContent is P_2.c_2) {
            writer.name("includeBundledContent")
            d_2.e(d_2.f).b(writer, customScalarAdapters,
                value.includeBundledContent)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeBundledContent")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeResources is P_2.c_2) {
            writer.name("includeResources")
            d_2.e(d_2.f).b(writer, customScalarAdapters,
                value.includeResources)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeResources")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeBlocks is P_2.c_2) {
            writer.name("includeBlocks")
            d_2.e(d_2.f).b(writer, customScalarAdapters, value.includeBlocks)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeBlocks")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeHtml is P_2.c_2) {
            writer.name("includeHtml")
            d_2.e(d_2.f).b(writer, customScalarAdapters, value.includeHtml)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeHtml")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentSeoMetadata is P_2.c_2) {
            writer.name("includeContentSeoMetadata")
            d_2.e(d_2.f).b(writer, customScalarAdapters,
                value.includeContentSeoMetadata)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeContentSeoMetadata")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.includeContentCount is P_2.c_2) {
            writer.name("includeContentCount")
            d_2.e(d_2.f).b(writer, customScalarAdapters,
                value.includeContentCount)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeContentCount")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
        if (value.propertyFilter is P_2.c_2) {
            writer.name("propertyFilter")
            d_2.e(d_2.b(d_2.d(KeyFilterGroupAdapter, false, 1, null))).b(writer,
                customScalarAdapters, value.propertyFilter)
        }
    }
}
