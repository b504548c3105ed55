/*
 * Exception carrying a Code; its message falls back to the code name when none is given, and
 * isAuthenticationError is true only for AUTHENTICATION_ERROR.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.EnumType

@Suppress("MagicNumber")
class EntitlementError(
    val code: Code,
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message ?: code.name, cause) {

    val isAuthenticationError
        get() = code == Code.AUTHENTICATION_ERROR

    enum class Code(val code: Int) {
        UNKNOWN(1),
        WRONG_PASSWORD_OR_USERNAME(2),
        USER_DEACTIVATED(3),
        AUTHENTICATION_ERROR(4),
        WRONG_PASSWORD(5),
        INSTALLATION_LIMIT_EXCEEDED(6),
        SYSTEM_ERROR_IN_REMOTE_SYSTEM(7),
        PARAMETER_ERROR_IN_REMOTE_SYSTEM(8),
        /**
         * NETWORK and ALREADY_LOGGED_IN use negative numbers; the others are positive.
         */
        NETWORK(-1),
        ALREADY_LOGGED_IN(-2);

        val rawValue: String
            get() = name

        companion object {
            val type: EnumType = EnumType("EntitlementErrorCode", values().map { it.name })

            fun safeValueOf(rawValue: String) = fromName(rawValue)

            /**
             * Matches by name, not by number; any unmatched string yields UNKNOWN, and safeValueOf
             * delegates here.
             */
            fun fromName(code: String) = values().find { it.name == code } ?: UNKNOWN
        }
    }
}
