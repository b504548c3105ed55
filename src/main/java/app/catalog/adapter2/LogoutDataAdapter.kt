package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.LogoutMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LogoutDataAdapter : Adapter<LogoutMutation.LogoutData> {
    private val RESPONSE_NAMES = listOf("logout")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogoutMutation.LogoutData {
        var logout: Boolean? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> logout = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return LogoutMutation.LogoutData(
            logout = logout!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LogoutMutation.LogoutData
    ) {
        writer.name("logout")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.logout)
    }
}
