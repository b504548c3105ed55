/*
 * Converts AppUnavailableData to and from a JSON object with a single reason field.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReasonAdapter : Adapter<AppUnavailableData> {
    private val RESPONSE_NAMES = listOf("reason")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppUnavailableData {
        var reason: String? = null

        // Only "reason" is matched; any other selectName result ends the loop, and a repeated
        // reason keeps its last value.
        loop@ while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            when (index) {
                0 -> reason = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // reason is required; if it never appeared, the !! throws NullPointerException.
        return AppUnavailableData(reason!!)
    }

    /**
     * Writes only the reason field into an object the caller opens and closes.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppUnavailableData) {
        writer.name("reason")
        StringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
}
