/*
 * Handles internal kiosk action URLs for the action URL manager. It publishes the URL patterns it
 * accepts as a state flow, which is rebuilt from the kiosk configuration each time that
 * configuration changes. Each incoming URL is tested against the patterns in a fixed order. A
 * match either rewrites the URL to a configured target and passes it back to the manager, or
 * starts a purchase or restore directly. Returns false when no pattern matches.
 */
package com.raltalor.purple.android.kiosk

import android.app.Activity
import android.net.Uri
import app.stage.factory.KioskConfigurationManager
import app.deeplink.InternalUrlPatterns
import util.DispatcherProvider
import app.di.AppInitializer
import mu.KLogging
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.toActionUrl
import com.raltalor.purple.android.actionurls.toPurpleResourceUri
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurpleKioskActionUrlHandler(
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val purpleActivityTracker: AppInitializer,
    private val actionUrlManager: ActionUrlManager,
    private val purchasesManager: PurchaseManager,
    private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

    companion object : KLogging()

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the configuration
     * collector launched below.
     */
    private val scope = SupervisorJob().scopeWithDispatcher(dispatcherProvider.default)

    /**
     * The first value is built from the configuration as it stands at construction time.
     */
    override val supportedActionUrls = MutableStateFlow(buildSupportedPatterns())

    private val currentActivity: Activity?
        get() = purpleActivityTracker.currentActivity

    /**
     * Ten patterns are always included. The OAuth login start pattern is added only when both
     * entitlement and OAuth login are enabled, so turning either one off drops it on the next
     * rebuild.
     */
    private fun buildSupportedPatterns() = buildList {
        add(InternalUrlPatterns.feedOpen)
        add(InternalUrlPatterns.kioskOpen)
        add(InternalUrlPatterns.homeOpen)
        add(InternalUrlPatterns.subscriptionsOpen)
        add(InternalUrlPatterns.productPurchase)
        add(InternalUrlPatterns.productsRestore)
        add(InternalUrlPatterns.issueByExternalIdOpen)
        add(InternalUrlPatterns.issueByIdOpen)
        add(InternalUrlPatterns.issuePageOpen)
        add(InternalUrlPatterns.storefrontResourceDynamic)

        if (kioskConfigurationManager.isEntitlementEnabled && kioskConfigurationManager.isOauthLoginEnabled) {
            add(InternalUrlPatterns.entitlementLoginOauthStart)
        }
    }

    init {
        scope.launch {
            // subscribe to configuration changes to update the set of InternalUrlPatterns we support
            kioskConfigurationManager.configurationFlow
                .drop(1)
                .collect {
                    // drop(1) skips the first configuration emitted. The list is rebuilt only on
                    // later emissions, because the initial list came from the constructor.
                    supportedActionUrls.value = buildSupportedPatterns()
                }
        }
    }

    /**
     * Constructing the handler does not register it, so the manager routes nothing here until this
     * is called.
     */
    fun register() {
        actionUrlManager.addActionUrlHandler(this)
    }

    /**
     * Runs on the main dispatcher. The first matching branch wins, so a URL that fits several
     * patterns takes the earliest one. Rewriting branches return the manager's result, restore and
     * purchase return true, and unmatched URLs return false.
     */
    override suspend fun handleActionUrl(actionUrl: ActionUrl) = withContext(dispatcherProvider.main) {
        val uri = actionUrl.uri
        val uriString = uri.toString()
        // Created up front so that group(1) can be read in the purchase branch after matches()
        // succeeds.
        val productPurchaseMatcher = InternalUrlPatterns.productPurchase.matcher(uriString)
        // the configured home URL is only read once the home pattern has matched
        val homeUrl by lazy { kioskConfigurationManager.homeUrl }

        when {
            InternalUrlPatterns.kioskOpen.matcher(uriString).matches() -> {
                // The configured kiosk URL is turned into a resource URI, and then its string form
                // is parsed again below to build the new action URL.
                val targetUrl = Uri.parse(kioskConfigurationManager.kioskUrl).toPurpleResourceUri()
                // Copies the incoming attributes and sets "context" to KIOSK, replacing any value
                // already there. The original action URL is passed along as the third argument.
                val newAttributes = actionUrl.attributes.toMutableMap().apply {
                    put("context", "KIOSK")
                }

                actionUrlManager.handleActionUrl(
                    ActionUrl(
                        Uri.parse(targetUrl.toString()), newAttributes, actionUrl
                    )
                )
            }

            InternalUrlPatterns.feedOpen.matcher(uriString).matches() -> {
                val targetUrl = Uri.parse(kioskConfigurationManager.feedUrl).toPurpleResourceUri()
                val newAttributes = actionUrl.attributes.toMutableMap().apply {
                    put("context", "KIOSK")
                }

                actionUrlManager.handleActionUrl(
                    ActionUrl(
                        Uri.parse(targetUrl.toString()), newAttributes, actionUrl
                    )
                )
            }

            InternalUrlPatterns.subscriptionsOpen.matcher(uriString).matches() -> {
                val targetUrl = Uri.parse(kioskConfigurationManager.subscriptionsUrl).toPurpleResourceUri()
                val newAttributes = actionUrl.attributes.toMutableMap().apply {
                    put("context", "KIOSK")
                }

                actionUrlManager.handleActionUrl(
                    ActionUrl(
                        Uri.parse(targetUrl.toString()), newAttributes, actionUrl
                    )
                )
            }

            // a URL that already equals the home URL is not redirected and goes on to the next checks
            InternalUrlPatterns.homeOpen.matcher(uriString).matches() && !uriString.equals(homeUrl, true) -> {
                actionUrlManager.handleActionUrl(
                    homeUrl.toActionUrl(
                        fallbackActionUrl = actionUrl
                    )
                )
            }

            InternalUrlPatterns.productsRestore.matcher(uriString).matches() -> {
                // Reports the URL as handled straight after requesting the update.
                purchasesManager.update(true)
                true
            }

            productPurchaseMatcher.matches() -> {
                // A missing first group becomes an empty product id.
                val productId = productPurchaseMatcher.group(1) ?: ""
                val currentActivity = currentActivity
                // With no current activity the purchase is only logged, yet the branch still
                // returns true.
                if (currentActivity != null) {
                    purchasesManager.purchase(currentActivity, productId)
                } else {
                    logger
                        .debug { "No activity available for purchase: $productId" }
                }

                true
            }

            InternalUrlPatterns.storefrontResourceDynamic.matcher(uriString).matches() -> {
                val targetUrl = uri.buildUpon().authority("app").build()

                actionUrlManager.handleActionUrl(
                    actionUrl.copy(
                        uri = targetUrl,
                        source = actionUrl
                    )
                )
            }

            else -> false
        }
    }
}
