package com.raltalor.purple.android.ui.web

import app.di2.AccountService
import com.google.gson.JsonParser
import com.raltalor.purple.android.account.AccountEvent
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface
import com.raltalor.purple.android.ui.web.app.LifecycleEventType
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** `_app` runs a page's action URLs and pushes invalidation and lifecycle events to it. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebAppTest {

    private val application = RuntimeEnvironment.getApplication()
    private val webView = RecordingWebView(application)
    private val handledUrls = mutableListOf<String>()
    private val loginState = MutableStateFlow(LoginState.LOGGED_OUT)
    /**
     * One buffer slot lets the non-suspending tryEmit hand a value over even when a collector is
     * not yet ready for it.
     */
    private val purchases = MutableSharedFlow<PurchaseManager.PurchaseEvent>(extraBufferCapacity = 1)
    private val codeChanges = MutableSharedFlow<SubscriptionCodeManager.SubscriptionCodesChanged>(extraBufferCapacity = 1)
    private val accountEvents = MutableSharedFlow<AccountEvent>(extraBufferCapacity = 1)

    /**
     * Builds a JDK proxy for interface T that routes every call by method name. The null args
     * array that the JDK passes for no-argument calls becomes empty. hashCode, equals and toString
     * also go to answer, so these proxies throw for them.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val actionUrlManager = proxy<ActionUrlManager> { name, args ->
        if (name != "handleActionUrl") throw UnsupportedOperationException(name)
        val url = (args[0] as ActionUrl).uri.toString()
        // Answers true and records the URL only for the purple scheme. Any other URL answers
        // false, which the page sees as NOT_HANDLED.
        url.startsWith("purple://").also { if (it) handledUrls += url }
    }

    private val accountService = proxy<AccountService> { name, _ ->
        if (name == "getEvents") accountEvents else throw UnsupportedOperationException(name)
    }

    private val bridge = AppJavaScriptInterface(
        webView,
        immediateDispatchers(),
        accountService,
        ConnectivityServiceImpl(application),
        proxy<EntitlementManager> { name, _ -> if (name == "getLoginState") loginState else throw UnsupportedOperationException(name) },
        proxy<PurchaseManager> { name, _ -> if (name == "getSubscriptionCodes") purchases else throw UnsupportedOperationException(name) },
        proxy<SubscriptionCodeManager> { name, _ -> if (name == "events") codeChanges else throw UnsupportedOperationException(name) },
        actionUrlManager
    )

    /**
     * Returns the payload of every listener call of the given type, in the order the calls were
     * written.
     */
    private fun events(type: String) = webView.scripts
        .filter { it.startsWith("window.purple._callListeners('$type', ") }
        .map { it.removePrefix("window.purple._callListeners('$type', ").removeSuffix(");") }

    private fun errorCode(callbackId: String) =
        JsonParser.parseString(webView.errorOf(callbackId)).asJsonObject["code"].asString

    @Test
    fun pageRunsActionUrlsAndHearsOfChanges() {
        bridge.performActionUrl("1", """{"actionUrl":"purple://app/settings/open"}""")
        // Invalidation events are expected only while this listener is registered. The purchase
        // emitted after removal must not add to the count of 4.
        bridge.addInvalidationListener()
        loginState.value = LoginState.LOGGING_IN
        loginState.value = LoginState.LOGGED_IN
        purchases.tryEmit(PurchaseManager.PurchaseEvent)
        codeChanges.tryEmit(SubscriptionCodeManager.SubscriptionCodesChanged)
        accountEvents.tryEmit(AccountEvent.LogoutEvent)
        bridge.removeInvalidationListener()
        purchases.tryEmit(PurchaseManager.PurchaseEvent)
        // The expected lifecycle list starts with STOPPED, which this call produces ahead of the
        // RESUMED set next.
        bridge.hasLifecycleListeners(true)
        bridge.setLifecycleEvent(LifecycleEventType.RESUMED)

        assertEquals("", webView.resultOf("1"))
        assertEquals(listOf("purple://app/settings/open"), handledUrls)
        assertEquals(4, events("app.invalidation").size)
        assertEquals(listOf("""{"type":"STOPPED"}""", """{"type":"RESUMED"}"""), events("app.lifecycle"))
    }

    @Test
    fun unhandledOrMissingActionUrlsFail() {
        bridge.performActionUrl("1", """{"actionUrl":"https://example.org"}""")
        // An arguments object with no actionUrl is illegal rather than unhandled.
        bridge.performActionUrl("2", "{}")

        assertEquals("NOT_HANDLED", errorCode("1"))
        assertEquals("ILLEGAL_ARGUMENTS", errorCode("2"))
    }
}
