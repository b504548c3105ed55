package com.raltalor.purple.android.entitlement

/**
 * Null prints as null; any other token prints as three asterisks.
 */
internal class PurpleEntitlementManagerUpdateRefreshTokenClosure(private val refreshToken: String?) : () -> String {
    override fun invoke(): String {
        // The token value itself is never written to the log.
        return "updateRefreshToken[accessToken=${if (refreshToken == null) null else "***"}]"
    }
}
