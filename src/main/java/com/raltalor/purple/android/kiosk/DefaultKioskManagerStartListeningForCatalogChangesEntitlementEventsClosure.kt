/*
 * Turns a stream of login states into sliding pairs: each step drops the older state of the
 * previous pair and appends the current one.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.entitlement.EntitlementManager

/**
 * Pairs the latest login state of [previous] with the [current] one.
 */
internal class DefaultKioskManagerStartListeningForCatalogChangesEntitlementEventsClosure :
    suspend (Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>, EntitlementManager.LoginState) ->
    Pair<EntitlementManager.LoginState, EntitlementManager.LoginState> {

    /**
     * For previous (A, B) and current C the result is (B, C), keeping the two most recent states
     * passed in.
     */
    override suspend fun invoke(
        previous: Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>,
        current: EntitlementManager.LoginState
    ): Pair<EntitlementManager.LoginState, EntitlementManager.LoginState> = previous.second to current
}
