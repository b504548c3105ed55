package com.raltalor.purple.android.kiosk.purple.billing.google

internal class BillingClientWrapperConnectIfNeededClosure3x5 : suspend (BillingClientWrapper.ConnectionState) -> Boolean {
    override suspend fun invoke(state: BillingClientWrapper.ConnectionState): Boolean =
        state == BillingClientWrapper.ConnectionState.CONNECTED
}
