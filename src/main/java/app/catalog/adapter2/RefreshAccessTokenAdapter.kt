package app.catalog.adapter2

import app.catalog.adapter3.EntitlementResultAdapter
import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import json.JsonWriter2

object RefreshAccessTokenAdapter : b_2<RefreshAccessTokenMutation.RefreshAccessToken> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): RefreshAccessTokenMutation.RefreshAccessToken {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = d_2.a.a(reader, customScalarAdapters)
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

    override fun b(writer: JsonWriter2, customScalarAdapters: y_2, value: RefreshAccessTokenMutation.RefreshAccessToken) {
        writer.name("__typename")
        d_2.a.b(writer, customScalarAdapters, value.typename)

        EntitlementResultAdapter.b(writer, customScalarAdapters,
            value.entitlementFields)
    }
}
