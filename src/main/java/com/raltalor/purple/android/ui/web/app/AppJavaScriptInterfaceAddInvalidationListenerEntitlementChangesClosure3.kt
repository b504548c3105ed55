/*
 * Suspend callback that takes a pair of login states, ignores it, and writes one fixed debug
 * message about catalog invalidation through AppJavaScriptInterface's logger.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.entitlement.EntitlementManager

internal class AppJavaScriptInterfaceAddInvalidationListenerEntitlementChangesClosure3 :
    suspend (Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>) -> Unit {
    override suspend fun invoke(pair: Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>) {
        AppJavaScriptInterface.logger.debug { "Entitlement changed -> catalog invalidated" }
    }
}
