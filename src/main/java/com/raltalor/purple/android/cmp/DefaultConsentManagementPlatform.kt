/*
 * Provides a consent platform that uses the single tracking-enabled setting as the consent answer
 * for every vendor. Construction stores true for that setting when no value has been stored yet,
 * then subscribes to setting changes. Each change of that key emits an event on consentChanges. It
 * cannot grant consent, and it answers both screen requests with an immediate rejection.
 */
package com.raltalor.purple.android.cmp

import android.app.Activity
import android.app.Application
import androidx.annotation.Keep
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.consent.CmpContext
import com.raltalor.purple.android.consent.ConsentChangeEvent
import com.raltalor.purple.android.consent.ConsentInfo
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentScreenEvent
import com.raltalor.purple.android.consent.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import settings.SettingsKey

@Keep
class DefaultConsentManagementPlatform(cmpContext: CmpContext) : ConsentManagementPlatform(cmpContext),
    SettingsStore.OnSettingChangedListener {

    private val settingsManager: SettingsStore
            by lazy { cmpContext.settingsManager }

    private val application: Application
            by lazy { cmpContext.application }

    private val trackingEnabledKey: String
            by lazy { application.getString(SettingsKey.TRACKING_ENABLED) }

    /**
     * replay = 1 lets a collector that subscribes after a change still receive the latest event.
     * Before the first change, nothing is replayed.
     */
    private val consentChangedFlow = MutableSharedFlow<ConsentChangeEvent>(replay = 1)

    init {
        // Only a missing value is filled in, so a stored false is kept.
        if (settingsManager.getBooleanOrNull(trackingEnabledKey) == null) {
            settingsManager.setBoolean(trackingEnabledKey, true)
        }
        settingsManager.addSettingListener(this)
    }

    /**
     * The default of true matches the value stored in init.
     */
    private fun isTrackingEnabled() = settingsManager.getBoolean(trackingEnabledKey, true)

    override fun consentChanges(): Flow<ConsentChangeEvent> =
        consentChangedFlow

    override fun getConsentInfo(vendorId: String) =
        ConsentInfo(vendorId, isTrackingEnabled(), emptyList())

    override fun getConsentStatus(vendorId: String) =
        if (isTrackingEnabled()) ConsentStatus.GRANTED else ConsentStatus.NOT_GRANTED

    override suspend fun grantConsent(
        activity: Activity,
        vendorId: String,
        purposeIds: List<String>
    ) = throw UnsupportedOperationException("This implementation cannot grant consents.")

    override fun onSettingChanged(key: String) {
        if (key == trackingEnabledKey)
            consentChangedFlow.tryEmit(ConsentChangeEvent)
    }

    override fun showConsentScreen(activity: Activity, consentContainer: Int): Flow<ConsentScreenEvent> {
        // Emits one Rejected and then completes. The consentContainer argument is not used.
        return flowOf(ConsentScreenEvent.Rejected)
    }

    override fun showPrivacySettings(activity: Activity, consentContainer: Int): Flow<ConsentScreenEvent> {
        return flowOf(ConsentScreenEvent.Rejected)
    }
}
