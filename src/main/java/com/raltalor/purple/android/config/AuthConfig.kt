package com.raltalor.purple.android.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Tagged by the string mode field; None and Entitlement decode to the shared objects, so is-checks
 * and equality work.
 */
sealed class AuthConfig(@SerializedName("mode") val mode: String) {

    /**
     * Configuration payload for no authorized access
     */
    object None : AuthConfig("none")

    /**
     * Configuration payload for standard entitlement access
     */
    object Entitlement : AuthConfig("entitlement")

    /**
     * Configuration payload for the OAuth based access
     *
     * @property clientId The client ID as issued by the authorization server
     * @property tokenUrl The url where the client has to retrieve the access tokens from the authorization server
     * @property loginUrl The url where the user has to authenticate via web
     * @property logoutUrl The url where the user has to logout via web
     */
    data class OAuth(
        @SerializedName("clientId") val clientId: String,
        @SerializedName("tokenUrl") val tokenUrl: String,
        @SerializedName("loginUrl") val loginUrl: String,
        @SerializedName("logoutUrl") val logoutUrl: String?
    ) : AuthConfig("oauth")

    companion object {
        private fun deserialize(
            json: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
        ): AuthConfig? {
            // Matching is case-sensitive; a missing or unknown mode yields null, not None. OAuth
            // fields come from the same object, and logoutUrl may be absent.
            return when (json?.asJsonObject?.get("mode")?.asString) {
                "none" -> None
                "entitlement" -> Entitlement
                "oauth" -> context?.deserialize<OAuth>(json, OAuth::class.java)
                else -> null
            }
        }

        /**
         * Register with Gson for AuthConfig to apply this dispatch.
         */
        val typeAdapter = JsonDeserializer { json, type, context ->
            deserialize(json, type, context)
        }
    }
}
