package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import json.JsonWriter2

object RefreshTokenVariablesAdapter : b_2<RefreshAccessTokenMutation> {
    override fun a(reader: JsonReader, customScalarAdapters: y_2): RefreshAccessTokenMutation {
        throw IllegalStateException("Input type used in output position")
    }

    override fun b(writer: JsonWriter2, customScalarAdapters: y_2, value: RefreshAccessTokenMutation) {
        writer.name("appInfo")
        d_2.d(AppInfoAdapter.instance, false, 1, null)
            .b(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        d_2.d(DeviceInfoInputAdapter, false, 1, null)
            .b(writer, customScalarAdapters, value.deviceInfo)
        writer.name("refreshToken")
        d_2.a.b(writer, customScalarAdapters, value.refreshToken)
    }
}
