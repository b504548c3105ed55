/*
 * Suspend callback that takes an account event and only writes a debug log entry, through the
 * logger held by AppJavaScriptInterface, built from that event.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.account.AccountEvent

internal class AppJavaScriptInterfaceAddInvalidationListenerAccountChangesClosure : suspend (AccountEvent) -> Unit {
    override suspend fun invoke(account: AccountEvent) {
        AppJavaScriptInterface.logger.debug(AppJavaScriptInterfaceAddInvalidationListenerAccountChangesClosure1x1(account))
    }
}
