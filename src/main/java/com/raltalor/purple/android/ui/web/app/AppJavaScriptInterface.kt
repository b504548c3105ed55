/*
 * Lets JavaScript in a WebView call native app services. It handles action URLs, external links,
 * browser login, connectivity state, lifecycle state and content invalidation, and replies through
 * callback ids or named listener events such as "app.connectionState", "app.lifecycle" and
 * "app.invalidation". Its coroutines run in javaScriptScope, a main-dispatcher scope built on
 * supervisorJob, so one failing call does not cancel the others, while releaseListeners cancels
 * all of them at once. Lifecycle state is held in a StateFlow and reaches the page only after
 * hasLifecycleListeners(true). After releaseResources, any coroutine launched in javaScriptScope
 * is cancelled at once.
 */
package com.raltalor.purple.android.ui.web.app

import app.di2.AccountService
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.connectivity.NetworkType
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.parseAs
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import mu.KLogging
import com.raltalor.purple.android.R
import util.getActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * When registerActivityLifecycle is true, the init block attaches an activity lifecycle observer
 * that feeds lifecycleStateFlow; otherwise lifecycle state changes only through setLifecycleEvent.
 */
class AppJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val accountService: AccountService,
    private val connectivityService: ConnectivityService,
    private val entitlementManager: EntitlementManager,
    private val kioskPurchasesManager: PurchaseManager,
    private val subscriptionCodesManager: SubscriptionCodeManager,
    private var actionUrlManager: ActionUrlManager,
    registerActivityLifecycle: Boolean = false,
) : BaseJavaScriptInterface(webView, dispatcherProvider),
    ConnectivityListener {
    companion object : KLogging()

    /**
     * Kept so releaseResources can remove exactly the observer added in init; it is null when none
     * was registered or after release.
     */
    private var lifecycleObserver: LifecycleObserver? = null
    /**
     * Holds the last value passed to hasLifecycleListeners, so the code can tell off-to-on and
     * on-to-off transitions from repeats.
     */
    private var lifecycleListening = false
    /**
     * The activity is resolved on the first getComponentActivity call and cached after that.
     */
    private val activityLazy = lazy(AppJavaScriptInterfaceActivityClosure2(webView))
    private var connectionStateListening = false

    /**
     * Resetting both flags makes the next hasXListeners(true) call count as a fresh off-to-on
     * transition that subscribes again. cancelChildren stops the lifecycle collector and every
     * other coroutine in javaScriptScope, but leaves supervisorJob alive for later launches.
     */
    private fun releaseListeners() {
        lifecycleListening = false
        connectionStateListening = false
        connectivityService.removeListener(this)
        supervisorJob.cancelChildren()
    }

    /**
     * Starts as STOPPED, so a page that subscribes before any lifecycle callback receives STOPPED.
     */
    private val lifecycleStateFlow = MutableStateFlow(LifecycleEvent(LifecycleEventType.STOPPED))

    private val supervisorJob = SupervisorJob()
    private val javaScriptScope = supervisorJob.scopeWithDispatcher(dispatcherProvider.main)

    /**
     * This runs after the properties declared above it. addObserver delivers catch-up lifecycle
     * events synchronously, and those events write to lifecycleStateFlow, which must already exist
     * at that point.
     */
    init {
        if (registerActivityLifecycle) {
            lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    setLifecycleEvent(LifecycleEventType.RESUMED)
                }

                override fun onPause(owner: LifecycleOwner) {
                    setLifecycleEvent(LifecycleEventType.PAUSED)
                }

                override fun onStart(owner: LifecycleOwner) {
                    setLifecycleEvent(LifecycleEventType.STARTED)
                }

                override fun onStop(owner: LifecycleOwner) {
                    setLifecycleEvent(LifecycleEventType.STOPPED)
                }
            }
            getComponentActivity().lifecycle.addObserver(lifecycleObserver!!)
        }
    }

    private fun getComponentActivity(): ComponentActivity = activityLazy.value

    /**
     * Unlike releaseResources, this keeps supervisorJob and the observer, so the interface can
     * still be used afterwards.
     */
    override fun cancelJobs() {
        super.cancelJobs()
        releaseListeners()
    }

    override fun releaseResources() {
        super.releaseResources()
        releaseListeners()
        // Cancelling the parent job itself, not only its children, makes later launches in
        // javaScriptScope start out cancelled.
        supervisorJob.cancel()
        lifecycleObserver?.let {
            getComponentActivity().lifecycle.removeObserver(it)
            lifecycleObserver = null
        }
    }

    /**
     * Set a LifecycleEventType to automatically propagate it to the webView.
     */
    fun setLifecycleEvent(lifecycleEventType: LifecycleEventType) {
        // Every collector started by hasLifecycleListeners forwards this value to the page as
        // "app.lifecycle".
        lifecycleStateFlow.value = LifecycleEvent(lifecycleEventType)
    }

    /**
     * performActionUrl and performAuthentication read the manager through this getter when they
     * run, so a manager swapped in later applies to later calls.
     */
    fun getActionUrlManager() = actionUrlManager

    fun setActionUrlManager(actionUrlManager: ActionUrlManager) {
        this.actionUrlManager = actionUrlManager
    }

    @JavascriptInterface
    fun performActionUrl(callbackId: String, params: String?) {
        // A blank or missing actionUrl fails the validation below before any handler runs. A false
        // result from handleActionUrl becomes a NOT_HANDLED JavascriptApiException, thrown inside
        // the block tied to callbackId.
        javaScriptScope.launchWithNoResult(callbackId) {
            val parsedParams = parseAs<PerformActionUrlParams>(params)
            val tParams = parsedParams.requiredArgument()
            val rActionUrl = tParams.actionUrl.requiredNotBlank { "actionUrl" }
            val actionUrlManager = getActionUrlManager()
            val actionUrl = ActionUrl(Uri.parse(rActionUrl), emptyMap())
            val result = actionUrlManager.handleActionUrl(actionUrl)
            if (!result) throw JavascriptApiException(
                "NOT_HANDLED",
                "Action URL was not handled"
            )
        }
    }

    @JavascriptInterface
    fun removeInvalidationListener() {
        // Does nothing if no invalidation job is stored.
        jobs.remove("invalidation")?.cancel()
    }

    @JavascriptInterface
    fun openExternally(externalUrl: String?) {
        logger.debug(AppJavaScriptInterfaceOpenExternallyClosure(externalUrl))
        // A null or blank URL is ignored without any reply to the page.
        if (!externalUrl.isNullOrBlank()) {
            val activity = webView.context.getActivity()
            ActivityUtils.openExternalUrl(activity, externalUrl)
        }
    }

    @JavascriptInterface
    fun hasConnectionStateListeners(hasListeners: Boolean) {
        logger.debug { "AppJavaScriptInterface.hasConnectionStateListeners: $connectionStateListening -> $hasListeners" }
        val was = connectionStateListening
        connectionStateListening = hasListeners
        // The service listener is registered or removed only on a transition, so repeated true
        // calls never add this listener twice.
        if (!was && hasListeners) {
            connectivityService.addListener(this)
        } else if (was && !hasListeners) {
            connectivityService.removeListener(this)
        }
        // Each true call, including a repeat, pushes the current state so the new page listener
        // starts with a value.
        if (hasListeners) sendInitialConnectionState()
    }

    private fun sendInitialConnectionState() {
        // Wi-Fi is checked first. For example, Wi-Fi up sends ONLINE/TYPE_WLAN, any other
        // connection sends ONLINE/TYPE_3G, and no connection sends OFFLINE with a null type.
        if (connectivityService.isWifiConnected()) notifyConnectivityState(
            "ONLINE",
            "TYPE_WLAN"
        )
        else if (connectivityService.isConnected()) notifyConnectivityState(
            "ONLINE",
            "TYPE_3G"
        )
        else notifyConnectivityState("OFFLINE", null)
    }

    override fun onConnected(networkType: NetworkType) {
        // Network types other than Wi-Fi and mobile send no event at all.
        when (networkType) {
            NetworkType.TYPE_WIFI -> {
                notifyConnectivityState("ONLINE", "TYPE_WLAN")
            }

            NetworkType.TYPE_MOBILE -> {
                notifyConnectivityState("ONLINE", "TYPE_3G")
            }

            else -> {
            }
        }
    }

    override fun onDisconnected() {
        notifyConnectivityState("OFFLINE", null)
    }

    private fun notifyConnectivityState(connectionState: String, connectionType: String?) {
        logger.debug(AppJavaScriptInterfaceNotifyConnectivityStateClosure(connectionState, connectionType))
        // Checked once before posting, so no work is queued while nobody listens, and again inside
        // the posted block, because the page may unsubscribe before the UI thread runs it.
        if (connectionStateListening) {
            val info = ConnectionInfo(connectionState, connectionType)
            webView.post {
                if (connectionStateListening) {
                    sendListenerEvent("app.connectionState", gson.toJson(info))
                }
            }
        }
    }

    @JavascriptInterface
    fun hasLifecycleListeners(hasListeners: Boolean) {
        logger.debug { "AppJavaScriptInterface.hasLifecycleListeners: $lifecycleListening -> $hasListeners" }
        val was = lifecycleListening
        lifecycleListening = hasListeners
        // A StateFlow emits its current value to each new collector, so the page gets the present
        // state right away and then every change.
        if (!was && hasListeners) lifecycleStateFlow
            .onEach { event ->
                sendListenerEvent("app.lifecycle", gson.toJson(event))
            }
            .catch(AppJavaScriptInterfaceHasLifecycleListenersClosure3())
            .launchIn(javaScriptScope)
        else if (was && !hasListeners) supervisorJob.cancelChildren()
        // A repeated true call starts no second collector and only resends the current value.
        if (was && hasListeners) javaScriptScope.launch(Dispatchers.Main) {
            sendListenerEvent("app.lifecycle", gson.toJson(lifecycleStateFlow.value))
        }
    }

    @JavascriptInterface
    fun performAuthentication(callbackId: String, params: String?) {
        javaScriptScope.launchForResult(callbackId) {
            val parsedParams = parseAs<AuthorizationParams>(params)
            val tParams = parsedParams.requiredArgument()
            val url = tParams.url.requiredNotBlank { "url" }
            val callbackName = tParams.callbackParamName.requiredNotBlank { "callbackName" }
            val activity = webView.context.getActivity() as ComponentActivity
            // The coroutine suspends until the continuation is resumed by the auth handler or by
            // the job launched below, or until it is cancelled.
            val result = suspendCancellableCoroutine<String> { continuation ->
                val callbackNonce = Uri.encode(UUID.randomUUID().toString())
                val callbackBaseUrl =
                    webView.resources.getString(R.string.di2_url_scheme) + "://app/login/callback"
                val callbackUrl =
                    Uri.parse(callbackBaseUrl).buildUpon().appendQueryParameter("nonce", callbackNonce)
                        .build().toString()
                val actionUrlHandler =
                    AuthUrlHandler("purple://app/login/callback", callbackNonce, continuation)
                // Shared between the cancellation callback and the launched job, so either side
                // can reach the browser job.
                val browserJob = AtomicReference<Job?>()
                // The cancellation callback is registered before the handler is added, so a
                // cancellation at any later point can still reach the handler.
                continuation.invokeOnCancellation(
                    AppJavaScriptInterfacePerformAuthenticationResultClosure1x1x1(
                        this@AppJavaScriptInterface,
                        actionUrlHandler,
                        browserJob
                    )
                )
                getActionUrlManager().addActionUrlHandler(actionUrlHandler)
                // The callback URL is added as the value of the parameter named by callbackName.
                // For example, callbackName "redirect" appends "redirect=" followed by the encoded
                // callback URL.
                val authenticationUrl =
                    Uri.parse(url).buildUpon().appendQueryParameter(callbackName, callbackUrl)
                        .build().toString()
                if (ActivityUtils.openExternalUrl(
                        activity,
                        authenticationUrl,
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                ) {
                    // Runs in the activity's lifecycleScope, not javaScriptScope, so its lifetime
                    // follows the activity. It starts only if the external URL could be opened.
                    activity.lifecycleScope.launch(
                        block = AppJavaScriptInterfacePerformAuthenticationResultClosure1x1x2(
                            activity,
                            browserJob,
                            callbackBaseUrl,
                            continuation,
                            this@AppJavaScriptInterface,
                            actionUrlHandler
                        )
                    )
                }
            }
            // Each query parameter of the returned URL becomes a map entry, and a missing value
            // becomes "". For example, "...callback?nonce=a&code=7" gives {nonce=a, code=7}. A
            // repeated name keeps its first value, as Android's getQueryParameter does.
            val uri = Uri.parse(result)
            AuthenticationResult(
                uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
            )
        }
    }

    @JavascriptInterface
    fun addInvalidationListener() {
        // Login-state changes are scanned into pairs seeded with (LOGGED_OUT, LOGGED_OUT), so the
        // first real state is compared with a logged-out start.
        val loggedOut = EntitlementManager.LoginState.LOGGED_OUT
        val entitlementChanges = AppJavaScriptInterfaceAddInvalidationListenerInlinedMapClosure(
            AppJavaScriptInterfaceAddInvalidationListenerInlinedFilterClosure(
                entitlementManager.loginState.scan(
                    loggedOut to loggedOut,
                    AppJavaScriptInterfaceAddInvalidationListenerEntitlementChangesClosure()
                )
            ).onEach(AppJavaScriptInterfaceAddInvalidationListenerEntitlementChangesClosure3())
        )
        val purchases = AppJavaScriptInterfaceAddInvalidationListenerInlinedMapClosure2(
            kioskPurchasesManager.getSubscriptionCodes()
                .onEach(AppJavaScriptInterfaceAddInvalidationListenerPurchasesClosure())
        )
        val subscriptionCodeChanges = AppJavaScriptInterfaceAddInvalidationListenerInlinedMapClosure3(
            subscriptionCodesManager.events()
                .onEach(AppJavaScriptInterfaceAddInvalidationListenerSubscriptionCodeChangesClosure())
        )
        val accountChanges = AppJavaScriptInterfaceAddInvalidationListenerInlinedMapClosure4(
            accountService.events
                .onEach(AppJavaScriptInterfaceAddInvalidationListenerAccountChangesClosure())
        )
        // Changes from any of the four sources reach the page as "app.invalidation". One exception
        // from any source ends the merged flow at catch, and after that no further invalidations
        // are sent.
        jobs["invalidation"] = merge(entitlementChanges, purchases, subscriptionCodeChanges, accountChanges)
            .catch(AppJavaScriptInterfaceAddInvalidationListenerClosure())
            .subscribeListener("app.invalidation")
    }
}
