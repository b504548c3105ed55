/*
 * Converts LoginMutation.Login as a __typename plus entitlement fields that
 * EntitlementResultAdapter handles within the same JSON object. Reading scans the object for
 * __typename, rewinds, and lets EntitlementResultAdapter scan it again. Writing puts both into one
 * flat object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.EntitlementResultAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.LoginMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LoginResultAdapter : Adapter<LoginMutation.Login> {

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LoginMutation.Login {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only "__typename" is in RESPONSE_NAMES, so selectName returns 0 for it, and any
                // other result ends this first pass.
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        // The rewind relies on LoginDataAdapter wrapping this adapter with obj(true), which
        // buffers the object.
        val entitlementFields = EntitlementResultAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes !! throw instead of building Login.
        return LoginMutation.Login(
            __typename = typename!!,
            entitlementFields = entitlementFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LoginMutation.Login
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        EntitlementResultAdapter.toJson(writer, customScalarAdapters, value.entitlementFields)
    }
}
