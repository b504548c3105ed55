package app.catalog.adapter2

import app.catalog.adapter3.EntitlementResultAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter

object RefreshAccessTokenAdapter : Adapter<RefreshAccessTokenMutation.RefreshAccessToken> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshAccessTokenMutation.RefreshAccessToken {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        val entitlementFields = EntitlementResultAdapter.a(reader, customScalarAdapters)

        return RefreshAccessTokenMutation.RefreshAccessToken(
            typename = typename!!,
            entitlementFields = entitlementFields
        )
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefreshAccessTokenMutation.RefreshAccessToken) {
        writer.name("__typename")
        Adapters.a.b(writer, customScalarAdapters, value.typename)

        EntitlementResultAdapter.b(writer, customScalarAdapters,
            value.entitlementFields)
    }
}
