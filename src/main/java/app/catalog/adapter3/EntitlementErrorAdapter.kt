/*
 * Converts the EntitlementError branch of an entitlement result between JSON and
 * EntitlementFields.OnEntitlementError. It reads a required code through
 * EntitlementErrorCodeAdapter and a required message string.
 */
package app.catalog.adapter3

import app.catalog.adapter.EntitlementErrorCodeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.EntitlementError.Code as EntitlementErrorCode
import com.apollographql.apollo3.api.json.JsonWriter

object EntitlementErrorAdapter : Adapter<EntitlementFields.OnEntitlementError> {

    private val RESPONSE_NAMES = listOf("code", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntitlementFields.OnEntitlementError {
        var _code: EntitlementErrorCode? = null
        var _message: String? = null
        // Keys are matched by name, so code and message may arrive in either order; any return
        // value other than 0 or 1 ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _code = EntitlementErrorCodeAdapter.fromJson(reader, customScalarAdapters)
                1 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing code or message leaves its variable null and the !! throws, so both fields are
        // required.
        return EntitlementFields.OnEntitlementError(
            code = _code!!,
            message = _message!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntitlementFields.OnEntitlementError) {
        writer.name("code")
        EntitlementErrorCodeAdapter.toJson(writer, customScalarAdapters, value.code)
        writer.name("message")
        StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
