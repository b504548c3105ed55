package com.raltalor.purple.android.entitlement

/**
 * Null prints as null; any other token prints as three asterisks.
 */
internal class PurpleEntitlementManagerUpdateAccessTokenClosure(private val accessToken: String?) : () -> String {
    override fun invoke(): String {
        // The token value itself is never written to the log.
        return "updateAccessToken[accessToken=${if (accessToken == null) null else "***"}]"
    }
}
