package com.raltalor.purple.android.ui.web.consent

import consentmodel.ConsentResult
import consentmodel.GrantConsentRequest
import consentmodel.VendorRequest
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import mu.KLogging
import android.app.Activity
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentStatus
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import kotlinx.coroutines.flow.collect

/**
 * Scripting interface for consent-based JavaScript communication between a [WebView] and the **purple**
 * app.
 */
class ConsentJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val actionUrlManager: ActionUrlManager,
    private val consentManagementPlatform: ConsentManagementPlatform
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Exposed to JavaScript as `getConsent`.
     *
     * Provides consent information about a vendor.
     *
     * Fails when no valid params or no `vendorId` are provided, and with `UNKNOWN_VENDOR` when the consent
     * management platform does not know the provided `vendorId`.
     *
     * Otherwise returns a [ConsentResult].
     */
    @JavascriptInterface
    fun getConsent(
        callbackId: String,
        inputJson: String?
    ) = scope.launchForResult(
        callbackId = callbackId
    ) {
        // A null inputJson skips parsing and fails on the next line as "No valid params provided".
        val vendorRequest = inputJson?.parseAs<VendorRequest>()
        requireNotNull(vendorRequest) { "No valid params provided" }
        val requestedVendorId = requireNotNull(vendorRequest.vendorId) { "No vendorId provided" }
        val consentInfo = consentManagementPlatform.getConsentInfo(requestedVendorId)
            ?: throw JavascriptApiException("UNKNOWN_VENDOR", "Vendor unknown")
        ConsentResult(requestedVendorId, consentInfo.status, consentInfo.purposes)
    }

    /**
     * Exposed to JavaScript as `grantConsent`.
     *
     * Tries to grant consent for a vendor. **Purple** will decide, based on the [ConsentManagementPlatform] in use,
     * how to handle the request.
     *
     * Fails when no valid params or no (or a blank) `vendorId` are provided, and with `UNKNOWN_VENDOR` when the
     * consent management platform does not know the provided `vendorId`.
     *
     * If the consent management platform does not support granting consent, this is only logged.
     *
     * **Purple** does not check or return if consent was granted or just send to the consent management platform.
     */
    @JavascriptInterface
    fun grantConsent(
        callbackId: String,
        inputJson: String?
    ) = scope.launchWithNoResult(
        callbackId = callbackId
    ) {
        val grantConsentRequest = inputJson?.parseAs<GrantConsentRequest>()
        requireNotNull(grantConsentRequest) { "No valid params provided" }
        val vendorId = grantConsentRequest.vendorId
        // Blank ids are rejected here, while getConsent rejects only a missing one; the check also
        // smart-casts vendorId to non-null.
        require(!vendorId.isNullOrBlank()) { "No vendorId provided" }
        val consentStatus = consentManagementPlatform.getConsentStatus(vendorId)

        // An UNKNOWN status is reported with the same UNKNOWN_VENDOR error that getConsent uses.
        if (consentStatus == ConsentStatus.UNKNOWN) {
            throw JavascriptApiException("UNKNOWN_VENDOR", "Vendor unknown")
        } else {
            try {
                // The context cast fails with ClassCastException when the WebView is not hosted by
                // an Activity; only UnsupportedOperationException is caught here.
                consentManagementPlatform.grantConsent(
                    activity = webView.context as Activity,
                    vendorId = vendorId,
                    purposeIds = grantConsentRequest.purposes.orEmpty()
                )
            } catch (e: UnsupportedOperationException) {
                // Unsupported granting is swallowed, so the JavaScript caller still sees success.
                logger.warn { "Tried to grant consent for '$vendorId' but CMP does not support this" }
            }
        }
    }

    /**
     * Exposed to JavaScript as `showPrivacyManager`.
     *
     * Requests opening the consent management platform's privacy manager and then collects its consent changes.
     */
    @JavascriptInterface
    fun showPrivacyManager(
        callbackId: String
    ) = scope.launchWithNoResult(
        callbackId = callbackId
    ) {
        // Must come before the collect below, which suspends; opening afterwards would wait on the
        // flow first.
        actionUrlManager.handleActionUrl(
            ActionUrl(Uri.parse("purple://app/consent/privacy_manager/open"), attributes = emptyMap())
        )

        // Collecting with no action suspends until the consent-changes flow completes, so this
        // call ends only when that flow ends; a flow that never completes keeps it running.
        consentManagementPlatform.consentChanges().collect()
    }

    companion object : KLogging()
}
