/*
 * Reads and writes the payload of loginWithExternalToken in two passes over one object. The first
 * pass extracts __typename; the reader is then rewound, and EntitlementResultAdapter parses the
 * same object again for the fragment's fields. Rewinding relies on a buffered reader, which
 * LoginWithExternalTokenDataAdapter provides by wrapping this adapter in obj(true). Writing emits
 * __typename first and then lets the fragment add its fields to the same open object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.EntitlementResultAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.LoginWithExternalTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LoginPayloadAdapter : Adapter<LoginWithExternalTokenMutation.LoginWithExternalToken> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LoginWithExternalTokenMutation.LoginWithExternalToken {
        var typename: String? = null
        loop@ while (true) {
            // Other names are skipped in this pass and left for the fragment adapter.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val entitlementFields = EntitlementResultAdapter.fromJson(reader, customScalarAdapters)

        // If __typename was absent, the !! throws even though the fragment was already parsed.
        return LoginWithExternalTokenMutation.LoginWithExternalToken(
            __typename = typename!!,
            entitlementFields = entitlementFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LoginWithExternalTokenMutation.LoginWithExternalToken
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        EntitlementResultAdapter.toJson(writer, customScalarAdapters, value.entitlementFields)
    }
}
