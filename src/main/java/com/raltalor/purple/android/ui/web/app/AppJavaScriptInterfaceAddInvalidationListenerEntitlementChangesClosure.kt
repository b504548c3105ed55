package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.entitlement.EntitlementManager

// Shifts the previous login state into first place and pairs it with the current one
internal class AppJavaScriptInterfaceAddInvalidationListenerEntitlementChangesClosure :
    suspend (Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>, EntitlementManager.LoginState) ->
        Pair<EntitlementManager.LoginState, EntitlementManager.LoginState> {
    override suspend fun invoke(
        loginStates: Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>,
        entitlementState: EntitlementManager.LoginState,
    ): Pair<EntitlementManager.LoginState, EntitlementManager.LoginState> = with(loginStates) {
        // Example: with (A, B) and new state C, the result is (B, C).
        Pair(second, entitlementState)
    }
}
