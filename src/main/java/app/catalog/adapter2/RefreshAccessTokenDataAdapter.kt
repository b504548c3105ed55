package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter

object RefreshAccessTokenDataAdapter : Adapter<RefreshAccessTokenMutation.Data2> {

    private val RESPONSE_NAMES = listOf("refreshAccessToken")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshAccessTokenMutation.Data2 {
        var refreshAccessToken: RefreshAccessTokenMutation.RefreshAccessToken? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> refreshAccessToken =
                    Adapters.c(RefreshAccessTokenAdapter, true).a(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        return RefreshAccessTokenMutation.Data2(
            refreshAccessToken = refreshAccessToken!!
        )
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefreshAccessTokenMutation.Data2) {
        writer.name("refreshAccessToken")
        Adapters.c(RefreshAccessTokenAdapter, true).b(writer,
            customScalarAdapters, value.refreshAccessToken)
    }
}
