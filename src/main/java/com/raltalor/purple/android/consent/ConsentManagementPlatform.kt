/*
 * Defines what a consent platform must do: grant a vendor's purposes, report per-vendor status and
 * info, publish consent changes, and show consent or privacy screens whose progress arrives as a
 * flow of screen events. Subclasses share the CmpContext passed in.
 */
package com.raltalor.purple.android.consent

import android.app.Activity
import android.webkit.WebView
import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow

@Keep
abstract class ConsentManagementPlatform(
    protected val cmpContext: CmpContext
) {

    abstract suspend fun grantConsent(
        activity: Activity,
        vendorId: String,
        purposeIds: List<String>
    )

    abstract fun consentChanges(): Flow<ConsentChangeEvent>

    abstract fun showConsentScreen(activity: Activity, consentContainer: Int): Flow<ConsentScreenEvent>

    abstract fun getConsentInfo(vendorId: String): ConsentInfo?

    abstract fun getConsentStatus(vendorId: String): ConsentStatus

    abstract fun showPrivacySettings(activity: Activity, consentContainer: Int): Flow<ConsentScreenEvent>

    /**
     * Prefers the configured value for configKey and falls back to the device locale's language
     * only when the lookup returns null.
     */
    fun loadLanguage(configKey: String): String {
        val lookup = cmpContext.dynamicConfigManager.lookup(configKey)
        if (lookup != null) {
            return lookup
        }
        return cmpContext.localeProvider.getLocale().language
    }

    open fun initWebView(webView: WebView) { }
}
