/*
 * Supplies the fixed log text naming the resetLocalData operation.
 */
package com.raltalor.purple.android.entitlement

internal object PurpleEntitlementManagerResetLocalDataClosure2 : () -> String {
    override fun invoke(): String {
        return "resetLocalData"
    }
}
