/*
 * Reads and writes the RefreshAccessToken object of a RefreshAccessTokenMutation response.
 * fromJson takes __typename in a first pass, then rewinds and lets EntitlementResultAdapter read
 * the same object again for entitlementFields. That needs a rewindable reader, such as the
 * buffered obj(true) wrapper used in RefreshAccessTokenDataAdapter.
 */
package app.catalog.adapter2

import app.catalog.adapter3.EntitlementResultAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object RefreshAccessTokenAdapter : Adapter<RefreshAccessTokenMutation.RefreshAccessToken> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshAccessTokenMutation.RefreshAccessToken {
        var typename: String? = null

        // Names other than __typename are skipped in this pass and picked up after the rewind by
        // EntitlementResultAdapter.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        val entitlementFields = EntitlementResultAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename makes the !! throw NullPointerException.
        return RefreshAccessTokenMutation.RefreshAccessToken(
            typename = typename!!,
            entitlementFields = entitlementFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefreshAccessTokenMutation.RefreshAccessToken) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // EntitlementResultAdapter writes its fields into the same object, directly after
        // __typename.
        EntitlementResultAdapter.toJson(writer, customScalarAdapters,
            value.entitlementFields)
    }
}
