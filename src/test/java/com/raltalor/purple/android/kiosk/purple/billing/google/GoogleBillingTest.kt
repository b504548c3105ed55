/*
 * Exercises GoogleBillingService under Robolectric, where there is no Play Store service to bind
 * to. The first test expects purchase and price queries to fail with BILLING_UNAVAILABLE, and
 * restore to return nothing. The second seeds the default shared preferences with legacy receipt
 * data. It expects restorePurchases to return the one valid receipt and to remove the legacy keys.
 * It also expects a second new service to restore the same result.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import android.app.Activity
import androidx.preference.PreferenceManager
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceContext
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.github.michaelbull.result.Err as Failure

/** Google Play billing; without a Play Store to bind to, billing is unavailable and nothing is paid. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class GoogleBillingTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Creates a new service on every call, so the repeated restore in the migration test runs on a
     * different instance from the first.
     */
    private fun billingService() = GoogleBillingService(BillingServiceContext(context, ConnectivityServiceImpl(context)))

    @Test
    fun withoutThePlayStoreNothingIsSoldOrPaid() = runBlocking {
        val billingService = billingService()
        // A real activity, moved through its lifecycle by Robolectric, because purchase requires
        // an Activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val purchase = billingService.purchase(activity, "issue_2024_01")
        val prices = billingService.getPrices(listOf("issue_2024_01"))

        // The cast to Err, imported as Failure, throws ClassCastException if the result is a
        // success, which fails the test.
        assertEquals(FailureReason.BILLING_UNAVAILABLE, (purchase as Failure).error.reason)
        assertEquals(FailureReason.BILLING_UNAVAILABLE, (prices as Failure).error.reason)
        assertTrue(billingService.restorePurchases().isEmpty())
    }

    @Test
    fun legacyReceiptsAreMigratedAndRestored() = runBlocking {
        // A legacy receipt. Its receiptData is itself a JSON string, and the restored purchase
        // must expose the orderId inside it.
        val legacy = JSONObject()
            .put("productId", "issue_2023_12")
            .put("purchaseType", "SINGLE")
            .put("purchaseToken", "token-1")
            .put("receiptData", "{\"orderId\":\"GPA.1234\"}")
            .put("signature", "signature-1")
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The array holds the valid object next to a plain string, so migration has to skip
        // entries that are not objects. A separate preference keyed by the product id is also
        // stored, and the test expects it to be removed.
        defaultPreferences.edit()
            .putString("GOOGLE_BILLING_PURCHASE_RECEIPTS", JSONArray().put(legacy).put("not an object").toString())
            .putString("issue_2023_12", "legacy entry")
            .commit()

        val restored = billingService().restorePurchases()

        assertEquals(listOf("issue_2023_12"), restored.map { it.productId })
        assertEquals("GPA.1234", restored.single().orderId)
        // After migration, neither the receipt array key nor the per-product key remains.
        assertFalse(defaultPreferences.contains("GOOGLE_BILLING_PURCHASE_RECEIPTS"))
        assertFalse(defaultPreferences.contains("issue_2023_12"))
        // A second, new service restores an equal list even though the legacy keys are gone, so
        // the migrated receipts are kept in some other place.
        assertEquals(restored, billingService().restorePurchases())
    }
}
