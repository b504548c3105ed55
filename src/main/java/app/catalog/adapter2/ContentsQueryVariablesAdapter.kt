package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PublicationFilterAdapter
import com.apollographql.apollo3.api.P_2
import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2
import com.raltalor.purple.android.catalog.RedirectsQuery
import json.JsonWriter2

object ContentsQueryVariablesAdapter : b_2<RedirectsQuery> {
    override fun a(reader: JsonReader, customScalarAdapters: y_2): RedirectsQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun b(writer: JsonWriter2, customScalarAdapters: y_2, value: RedirectsQuery) {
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
            d_2.e(d_2.b(d_2.d(PublicationFilterAdapter.instance, false, 1, null))).b(writer,
                customScalarAdapters, value.filter)
        }
        if (value.first is P_2.c_2) {
            writer.name("first")
            d_2.e(d_2.k).b(writer, customScalarAdapters, value.first)
        }
        if (value.after is P_2.c_2) {
            writer.name("after")
            d_2.e(d_2.i).b(writer, customScalarAdapters, value.after)
        }
        if (value.includeRedirectCount is P_2.c_2) {
            writer.name("includeRedirectCount")
            d_2.e(d_2.f).b(writer, customScalarAdapters,
                value.includeRedirectCount)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeRedirectCount")
                d_2.f.b(writer, customScalarAdapters, false)
            }
        }
    }
}
