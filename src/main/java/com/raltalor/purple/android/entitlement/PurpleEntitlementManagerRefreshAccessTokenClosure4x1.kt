/*
 * Supplies the fixed log text reporting an invalid refresh token.
 */
package com.raltalor.purple.android.entitlement

internal object PurpleEntitlementManagerRefreshAccessTokenClosure4x1 : () -> String {
    override fun invoke(): String {
        return "Refresh token invalid"
    }
}
