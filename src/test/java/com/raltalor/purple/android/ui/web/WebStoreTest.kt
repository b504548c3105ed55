/*
 * Checks the _store bridge against fakes: a purchase manager that knows one product and a
 * subscription code manager that keeps codes in memory. The bridge calls run in order, so later
 * calls see the codes that earlier calls added or removed. Each answer is read back from the
 * recording web view, either as a JSON result or as an error whose code names the failure. A
 * reflection proxy stands in for connectivity and reports connected.
 */
package com.raltalor.purple.android.ui.web

import android.app.Activity
import app.purchases.di.ConsumeOptions
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.google.gson.JsonParser
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCode
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager.AddSubscriptionCodesResult
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager.RemoveSubscriptionCodesResult
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.IntroductoryPriceInfo
import com.raltalor.purple.android.kiosk.purple.billing.ProductDetails
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import com.raltalor.purple.android.ui.web.store.StoreJavaScriptInterface
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** `_store` answers a page's prices and keeps its subscription codes; a code the server refuses is INVALID_CODE. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebStoreTest {

    /** The store as Play Billing offers it: one product with its price. */
    private class Store : PurchaseManager {
        /**
         * An empty flow, so the bridge sees no purchase events.
         */
        override fun getSubscriptionCodes(): SharedFlow<PurchaseManager.PurchaseEvent> = MutableSharedFlow()
        override suspend fun update(force: Boolean) = Unit
        /**
         * Buying and replacing a subscription are not reached here; error throws
         * IllegalStateException if they are called.
         */
        override suspend fun purchase(activity: Activity, productId: String, consumeOptions: ConsumeOptions?):
            Result<PurchaseReceipt, BillingException> = error("unused")
        /**
         * Only monthly is known and other ids are left out of the map, so asking for monthly and
         * unknown gives one product.
         */
        override suspend fun queryProducts(productIds: List<String>): Map<String, ProductDetails> =
            productIds.filter { it == "monthly" }.associateWith {
                object : ProductDetails {
                    override val productId = it
                    override val price = 4.99
                    override val currencyCode = "EUR"
                    override val formattedPrice = "4,99 €"
                    override val introductoryPrice: IntroductoryPriceInfo? = null
                    override val trialPeriod: String? = null
                }
            }
        override suspend fun replaceSubscription(
            activity: Activity, productId: String, oldProductId: String, prorationMode: ProrationMode
        ): Result<PurchaseReceipt?, BillingException> = error("unused")
    }

    /** The subscription codes as the server checks them: codes starting with "OK" are valid. */
    private class Codes : SubscriptionCodeManager {
        val codes = mutableSetOf<SubscriptionCode>()
        override fun getSubscriptionCodes(): Set<SubscriptionCode> = codes
        override fun events(): SharedFlow<SubscriptionCodeManager.SubscriptionCodesChanged> = MutableSharedFlow()
        /**
         * Splits codes into valid ones, which start with OK, and invalid ones; valid codes already
         * kept count as duplicates. Only new valid codes are stored, so adding OK-1 twice stores
         * it once and reports the second attempt as a duplicate.
         */
        override suspend fun addSubscriptionCodes(subscriptionCodes: Set<String>): Result<AddSubscriptionCodesResult, Throwable> {
            val (valid, invalid) = subscriptionCodes.partition { it.startsWith("OK") }
            val duplicate = valid.filter { code -> codes.any { it.code == code } }
            codes += (valid - duplicate.toSet()).map { SubscriptionCode(it) }
            // All three sets go back in one Ok; turning a code in the invalid or duplicate set
            // into INVALID_CODE or DUPLICATE_CODE happens in the bridge.
            return Ok(AddSubscriptionCodesResult((valid - duplicate.toSet()).toSet(), invalid.toSet(), duplicate.toSet()))
        }
        override suspend fun removeSubscriptionCodes(subscriptionCodes: Set<String>): Result<RemoveSubscriptionCodesResult, Throwable> =
            if (subscriptionCodes.isEmpty()) Err(IllegalStateException()) else {
                val removed = subscriptionCodes.filter { code -> codes.removeIf { it.code == code } }.toSet()
                Ok(RemoveSubscriptionCodesResult(removed, subscriptionCodes - removed))
            }
    }

    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())
    private val codes = Codes()
    private val connectivity = Proxy.newProxyInstance(
        ConnectivityService::class.java.classLoader, arrayOf(ConnectivityService::class.java)
    ) { _, method, _ -> if (method.name == "isConnected") true else null } as ConnectivityService
    private val bridge = StoreJavaScriptInterface(webView, immediateDispatchers(), Store(), codes, connectivity)

    private fun errorCode(callbackId: String) =
        JsonParser.parseString(webView.errorOf(callbackId)).asJsonObject["code"].asString

    @Test
    fun pageReadsPricesAndKeepsSubscriptionCodes() {
        bridge.getPrices("1", """{"productIds":["monthly","unknown"]}""")
        // The code is sent in lower case. Since startsWith is case-sensitive, it only counts as
        // valid once the bridge upper-cases it, as the stored OK-1 shows.
        bridge.addSubscriptionCode("2", """{"code":"ok-1"}""")
        bridge.addSubscriptionCode("3", """{"code":"ok-1"}""")
        bridge.addSubscriptionCode("4", """{"code":"wrong"}""")
        bridge.getSubscriptionCodes("5")
        bridge.removeSubscriptionCode("6", """{"code":"ok-1"}""")
        // Params without productIds answer ILLEGAL_ARGUMENTS.
        bridge.getPrices("7", "{}")

        val products = JsonParser.parseString(webView.resultOf("1")).asJsonObject["products"].asJsonArray
        // unknown was dropped by the fake store, so one product comes back.
        assertEquals(1, products.size())
        assertEquals("4,99 €", products[0].asJsonObject["formattedPrice"].asString)
        assertEquals("", webView.resultOf("2"))
        // The same code a second time is DUPLICATE_CODE; wrong does not start with OK and so is
        // INVALID_CODE.
        assertEquals("DUPLICATE_CODE", errorCode("3"))
        assertEquals("INVALID_CODE", errorCode("4"))
        // Compared as an exact string, so the result's format and the upper-case OK-1 must match
        // exactly.
        assertEquals("""{"codes":["OK-1"]}""", webView.resultOf("5"))
        assertEquals("", webView.resultOf("6"))
        // Removing ok-1 emptied the fake's set, which again depends on the bridge passing the code
        // on in upper case.
        assertEquals(emptySet<SubscriptionCode>(), codes.codes)
        assertEquals("ILLEGAL_ARGUMENTS", errorCode("7"))
    }
}
