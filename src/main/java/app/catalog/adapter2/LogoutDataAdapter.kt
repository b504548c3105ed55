/*
 * Reads and writes the logout response, a data object with one Boolean field, "logout". Reading
 * scans for that name and stops at any other selectName result. Writing emits just the name and
 * value, leaving the braces to the caller.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.LogoutMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LogoutDataAdapter : Adapter<LogoutMutation.Data> {
    private val RESPONSE_NAMES = listOf("logout")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogoutMutation.Data {
        var logout: Boolean? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // BooleanAdapter expects a JSON true or false; a later duplicate key overwrites an
                // earlier one.
                0 -> logout = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // An absent "logout" leaves null and the !! throws, so a returned result always holds true
        // or false.
        return LogoutMutation.Data(
            logout = logout!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LogoutMutation.Data
    ) {
        writer.name("logout")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.logout)
    }
}
