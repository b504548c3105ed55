/*
 * Tests the kiosk action-URL handler, built over real configuration objects and two hand-written
 * fakes. The action-URL manager fake records every URL the handler forwards to it, and the
 * purchase manager fake records the force flag of each update. Each test sends URL strings through
 * handle, which blocks until the handler returns, and then inspects the two recording lists. The
 * first test checks how kiosk and storefront URLs are rewritten before they are forwarded. The
 * second checks that restore forces one update and that an unknown kiosk path is refused without
 * forwarding anything.
 */
package com.raltalor.purple.android.kiosk

import android.app.Activity
import android.app.Application
import app.purchases.di.ConsumeOptions
import app.di.AppInitializer
import app.stage.factory.KioskConfigurationManager
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.createActionUrl
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purple.billing.ProductDetails
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import device.LocaleProvider
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import metadata.PurpleMetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.DefaultDispatcherProvider

/** The kiosk action URLs open the configured storefront pages as dynamic resources and restore purchases. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class KioskActionUrlsTest {

    /**
     * The Robolectric application context, shared by the configuration objects the handler is
     * built with.
     */
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Each ActionUrl the handler passes on, in the order handled. JUnit creates a new test
     * instance for each test, so this list starts empty in every test.
     */
    private val forwarded = mutableListOf<ActionUrl>()

    /**
     * The force argument of each PurchaseManager.update call. The restore test expects exactly one
     * entry, true.
     */
    private val restores = mutableListOf<Boolean>()

    /**
     * Of this fake's members, only handleActionUrl records anything; registration calls do nothing
     * and the other members return empty or null values.
     */
    private val actionUrlManager = object : ActionUrlManager {
        override val deepLinkScheme = "purple"
        override fun addActionUrlHandler(actionUrlHandler: ActionUrlHandler) = Unit
        override fun handleActionUrlAsync(actionUrl: ActionUrl) = false
        // Returns the result of MutableList.add, which is true for a list, so every forwarded URL
        // counts as handled.
        override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean = forwarded.add(actionUrl)
        override val supportedActionUrlsFlow: Flow<List<Pattern>> = emptyFlow()
        override fun getBadgeCountForTargetUrl(targetUrl: String): Flow<Int>? = null
        override fun removeActionUrlHandler(actionUrlHandler: ActionUrlHandler) = Unit
    }

    private val purchaseManager = object : PurchaseManager {
        // A new shared flow that nothing emits to, so a subscriber never receives a purchase
        // event.
        override fun getSubscriptionCodes(): SharedFlow<PurchaseManager.PurchaseEvent> = MutableSharedFlow()
        override suspend fun update(force: Boolean) {
            restores += force
        }
        // Buying and replacing throw UnsupportedOperationException, so any test path that reaches
        // a purchase fails.
        override suspend fun purchase(activity: Activity, productId: String, consumeOptions: ConsumeOptions?) =
            throw UnsupportedOperationException()
        override suspend fun queryProducts(productIds: List<String>): Map<String, ProductDetails> = emptyMap()
        override suspend fun replaceSubscription(
            activity: Activity,
            productId: String,
            oldProductId: String,
            prorationMode: ProrationMode
        ) = throw UnsupportedOperationException()
    }

    /**
     * Unconfined main dispatchers let work that the handler sends to the main dispatcher start in
     * the caller's thread, inside handle's runBlocking, without a looper being drained.
     */
    private val handler = PurpleKioskActionUrlHandler(
        KioskConfigurationManager(
            application,
            AppConfigManager(application, object : LocaleProvider {
                override fun getLocale(): Locale = Locale.ENGLISH
            }, PurpleMetadataManager())
        ),
        AppInitializer(),
        actionUrlManager,
        purchaseManager,
        DefaultDispatcherProvider(main = Dispatchers.Unconfined, mainImmediate = Dispatchers.Unconfined)
    )

    /**
     * Parses the string with createActionUrl and blocks until the suspending handler returns its
     * Boolean.
     */
    private fun handle(url: String) = runBlocking { handler.handleActionUrl(createActionUrl(url)) }

    @Test
    fun kioskPagesOpenAsDynamicResourcesInTheKioskContext() {
        // Two kiosk open forms and one storefront dynamic-resource URL, and the handler must
        // accept each of them.
        assertTrue(handle("purple://kiosk/open"))
        assertTrue(handle("purple://kiosk/feed/open"))
        assertTrue(handle("purple://storefront/resource/dynamic/shop/index.html"))

        assertEquals(
            listOf("kiosk/index.html", "feed/index.html", "shop/index.html"),
            forwarded.map { it.uri.path!!.removePrefix("/resource/dynamic/").trimStart('/') }
        )
        assertTrue(forwarded.all { it.uri.scheme == "purple" && it.uri.host == "app" })
        // Only the first forward is checked for the KIOSK context attribute and for keeping the
        // incoming URL as its source.
        assertEquals("KIOSK", forwarded[0].attributes["context"])
        assertEquals("purple://kiosk/open", forwarded[0].source!!.uri.toString())
    }

    @Test
    fun restoreForcesAPurchaseUpdateAndUnknownKioskUrlsStayUnhandled() {
        // The restore path is handled and causes exactly one update, with force set to true.
        assertTrue(handle("purple://kiosk/products/restore"))
        assertEquals(listOf(true), restores)
        // An unrecognised kiosk path returns false, and neither this call nor the restore
        // forwarded a URL.
        assertFalse(handle("purple://kiosk/unknown"))
        assertTrue(forwarded.isEmpty())
    }
}
