package app.catalog.adapter2

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import json.JsonWriter2

object RefreshAccessTokenDataAdapter : b_2<RefreshAccessTokenMutation.Data2> {

    private val RESPONSE_NAMES = listOf("refreshAccessToken")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): RefreshAccessTokenMutation.Data2 {
        var refreshAccessToken: RefreshAccessTokenMutation.RefreshAccessToken? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> refreshAccessToken =
                    d_2.c(RefreshAccessTokenAdapter, true).a(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        return RefreshAccessTokenMutation.Data2(
            refreshAccessToken = refreshAccessToken!!
        )
    }

    override fun b(writer: JsonWriter2, customScalarAdapters: y_2, value: RefreshAccessTokenMutation.Data2) {
        writer.name("refreshAccessToken")
        d_2.c(RefreshAccessTokenAdapter, true).b(writer,
            customScalarAdapters, value.refreshAccessToken)
    }
}
