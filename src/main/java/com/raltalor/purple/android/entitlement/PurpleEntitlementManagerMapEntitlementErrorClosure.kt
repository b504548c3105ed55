/*
 * Supplies the fixed log text for a forbidden error during an entitlement call.
 */
package com.raltalor.purple.android.entitlement

internal object PurpleEntitlementManagerMapEntitlementErrorClosure : () -> String {
    override fun invoke(): String {
        return "Forbidden error during entitlement call, switch to invalid credentials state"
    }
}
