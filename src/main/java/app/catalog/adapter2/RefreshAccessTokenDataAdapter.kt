/*
 * Converts the top-level data of RefreshAccessTokenMutation, holding the single field
 * refreshAccessToken, to and from RefreshAccessTokenMutation.Data2.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RefreshAccessTokenDataAdapter : Adapter<RefreshAccessTokenMutation.Data2> {

    private val RESPONSE_NAMES = listOf("refreshAccessToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshAccessTokenMutation.Data2 {
        var refreshAccessToken: RefreshAccessTokenMutation.RefreshAccessToken? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so RefreshAccessTokenAdapter can rewind and
                // read it a second time for its entitlement fields.
                0 -> refreshAccessToken =
                    RefreshAccessTokenAdapter.obj(true).fromJson(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        // A response without refreshAccessToken ends in NullPointerException from the !!.
        return RefreshAccessTokenMutation.Data2(
            refreshAccessToken = refreshAccessToken!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefreshAccessTokenMutation.Data2) {
        writer.name("refreshAccessToken")
        // The obj wrapper opens and closes the nested object around everything
        // RefreshAccessTokenAdapter writes.
        RefreshAccessTokenAdapter.obj(true).toJson(writer,
            customScalarAdapters, value.refreshAccessToken)
    }
}
