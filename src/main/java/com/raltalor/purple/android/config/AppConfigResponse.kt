/*
 * Models a config reply as one of four cases, chosen by the integer "type" field. The companion
 * supplies a Gson deserializer that builds the matching case.
 */
package com.raltalor.purple.android.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

sealed class AppConfigResponse(@SerializedName("type") private val type: Int) {

    data class Available(@SerializedName("config") val config: AppConfig) :
        AppConfigResponse(0)

    data class Locked(@SerializedName("reason") val reason: String) :
        AppConfigResponse(1)

    data class UpdateRequired(@SerializedName("url") val url: String) :
        AppConfigResponse(2)

    object Unknown : AppConfigResponse(-1)

    companion object {
        private fun deserialize(
            json: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
        ): AppConfigResponse? {
            // A missing "type" gives null here, so the result is null. A non-object element or a
            // non-numeric type makes Gson throw.
            val typeAttr = json?.asJsonObject?.get("type")?.asInt
            return when (typeAttr) {
                // For known codes, the whole object goes back to the context to be read as the
                // chosen subclass. -1 maps to the Unknown singleton, and any other code gives
                // null.
                0 -> context?.deserialize<Available>(json, Available::class.java)
                1 -> context?.deserialize<Locked>(json, Locked::class.java)
                2 -> context?.deserialize<UpdateRequired>(json, UpdateRequired::class.java)
                -1 -> Unknown
                else -> null
            }
        }

        val typeAdapter = JsonDeserializer { json, type, context ->
            deserialize(json, type, context)
        }
    }
}
