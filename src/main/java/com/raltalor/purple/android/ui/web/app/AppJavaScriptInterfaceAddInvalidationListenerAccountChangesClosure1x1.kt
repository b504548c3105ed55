/*
 * Builds a log message stating that the given account event invalidated the catalog, formatted
 * anew on each call.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.account.AccountEvent

internal class AppJavaScriptInterfaceAddInvalidationListenerAccountChangesClosure1x1(
    private val event: AccountEvent,
) : () -> Any? {
    override fun invoke(): Any? = "Account event $event -> catalog invalidated"
}
