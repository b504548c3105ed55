/*
 * Suspends on the billing library's querySkuDetails coroutine extension, using the wrapper's
 * billing client and the params given at construction. It returns the SkuDetailsResult as
 * received, with its response code and details list unchecked.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope

internal class BillingClientWrapperGetSkuDetailsClosure2(
    private val wrapper: BillingClientWrapper,
    private val params: SkuDetailsParams
) : suspend (CoroutineScope) -> SkuDetailsResult {

    override suspend fun invoke(scope: CoroutineScope): SkuDetailsResult =
        wrapper.billingClient.querySkuDetails(params)
}
