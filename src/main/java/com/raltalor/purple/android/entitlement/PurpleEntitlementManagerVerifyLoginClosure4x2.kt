/*
 * Supplies fixed log text announcing an access token refresh attempt.
 */
package com.raltalor.purple.android.entitlement

internal object PurpleEntitlementManagerVerifyLoginClosure4x2 : () -> String {
    override fun invoke(): String {
        return "Refresh token available, try to refresh accessToken"
    }
}
