package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PublicationFilterAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.RedirectsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object ContentsQueryVariablesAdapter : Adapter<RedirectsQuery> {
    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectsQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectsQuery) {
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
            Adapters.e(Adapters.b(Adapters.d(PublicationFilterAdapter.instance, false, 1, null))).b(writer,
                customScalarAdapters, value.filter)
        }
        if (value.first is Optional.Present) {
            writer.name("first")
            Adapters.e(Adapters.k).b(writer, customScalarAdapters, value.first)
        }
        if (value.after is Optional.Present) {
            writer.name("after")
            Adapters.e(Adapters.i).b(writer, customScalarAdapters, value.after)
        }
        if (value.includeRedirectCount is Optional.Present) {
            writer.name("includeRedirectCount")
            Adapters.e(Adapters.f).b(writer, customScalarAdapters,
                value.includeRedirectCount)
        } else {
            if (customScalarAdapters.c().a()) {
                writer.name("includeRedirectCount")
                Adapters.f.b(writer, customScalarAdapters, false)
            }
        }
    }
}
