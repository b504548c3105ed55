/*
 * Checks that the _tracking bridge turns each page call into one tracking manager call. The
 * manager is a reflection proxy that writes each call as one line in calls. Views and purchases
 * show as the event key with its optional parameters; any other call shows as the method name
 * followed by its arguments. Rejected calls must leave calls empty and answer the page with
 * ILLEGAL_ARGUMENTS.
 */
package com.raltalor.purple.android.ui.web

import com.google.gson.JsonParser
import com.raltalor.purple.android.tracking.BaseTrackingEvent
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import purchases.PurchaseEvent
import views.ViewEvent

/** `_tracking` hands a page's views, actions, purchases and user attributes to the tracking manager. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebTrackingTest {

    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())
    private val calls = mutableListOf<String>()

    /**
     * Key followed by the map's toString, so STORE with TAB set to new reads STORE{TAB=new}.
     */
    private fun BaseTrackingEvent.describe() = "$eventKey$optionalParameters"

    private val trackingManager = Proxy.newProxyInstance(
        TrackingManager::class.java.classLoader, arrayOf(TrackingManager::class.java)
    ) { _, method, args ->
        val arguments = args.map { if (it is BaseTrackingEvent) it.describe() else it.toString() }
        // The line's form is chosen by the type of the first argument, so views and purchases are
        // named by event type; trackAction's event is neither and falls through to its method
        // name.
        calls += when (val argument = args[0]) {
            is ViewEvent -> "view ${argument.describe()}"
            is PurchaseEvent -> "purchase ${argument.describe()}"
            else -> "${method.name} ${arguments.joinToString(" ")}"
        }
        // The value is dropped, since the manager's methods return nothing.
        Unit
    } as TrackingManager

    private val bridge = TrackingJavaScriptInterface(webView, immediateDispatchers(), trackingManager)

    @Test
    fun pageTracksViewsActionsPurchasesAndAttributes() {
        bridge.trackView("1", """{"key":"STORE","optionalParams":{"TAB":"new"}}""")
        bridge.trackAction("2", """{"key":"TEASER_CLICKED"}""")
        // The purchase's productId, price and currencyCode become its PRODUCT_ID, PRICE and
        // CURRENCY_CODE parameters.
        bridge.trackPurchase("3", """{"key":"BOUGHT","productId":"issue.1","price":2.5,"currencyCode":"EUR"}""")
        bridge.setUserAttribute("4", """{"key":"LEVEL","stringValue":"gold"}""")
        // A booleanValue attribute goes to setBooleanParameter instead of setParameter.
        bridge.setUserAttribute("5", """{"key":"PREMIUM","booleanValue":true}""")
        bridge.removeUserAttribute("6", """{"key":"LEVEL"}""")
        bridge.setTrackingDebug("7", """{"logging":true}""")

        assertEquals(
            listOf(
                "view STORE{TAB=new}",
                "trackAction TEASER_CLICKED{}",
                "purchase BOUGHT{PRODUCT_ID=issue.1, PRICE=2.5, CURRENCY_CODE=EUR}",
                "setParameter LEVEL gold",
                "setBooleanParameter PREMIUM true",
                "removeParameter LEVEL",
                "setLoggingEnabled true"
            ),
            calls
        )
        // Turning on debug logging answers the page with an empty string.
        assertEquals("", webView.resultOf("7"))
    }

    @Test
    fun eventsWithoutKeyOrValueAreRejected() {
        // A view without a key, a purchase without product data, and an attribute without a value
        // are each rejected before reaching the manager.
        bridge.trackView("1", """{"optionalParams":{}}""")
        bridge.trackPurchase("2", """{"key":"BOUGHT"}""")
        bridge.setUserAttribute("3", """{"key":"LEVEL"}""")

        for (callbackId in listOf("1", "2", "3")) {
            assertEquals("ILLEGAL_ARGUMENTS", JsonParser.parseString(webView.errorOf(callbackId)).asJsonObject["code"].asString)
        }
        assertEquals(emptyList<String>(), calls)
    }
}
