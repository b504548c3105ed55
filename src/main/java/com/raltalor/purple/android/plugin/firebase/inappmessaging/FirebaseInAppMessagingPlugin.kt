/*
 * Keeps Firebase In-App Messaging's automatic data collection in step with the consent status that
 * the consent platform reports for this vendor. On construction it subscribes to consent changes
 * in the app coroutine scope and applies the current status right away. Each update first makes
 * sure a FirebaseApp exists, creating the default one if none is registered, and does nothing when
 * none can be had. The lookup result is cached in two flags guarded by this instance's lock.
 */
package com.raltalor.purple.android.plugin.firebase.inappmessaging

import com.raltalor.purple.android.R
import android.app.Application
import androidx.annotation.Keep
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.raltalor.purple.android.consent.ConsentStatus
import com.raltalor.purple.android.plugin.Plugin
import com.raltalor.purple.android.plugin.PluginContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import mu.KLogging

@Keep
class FirebaseInAppMessagingPlugin(pluginContext: PluginContext) : Plugin(pluginContext) {

    private val application: Application = pluginContext.application

    private var firebaseAvailable = false
    private var firebaseInitialized = false

    /**
     * Resolved on first use and then reused as the vendor key for every consent lookup.
     */
    private val vendorId by lazy {
        pluginContext.application.getString(R.string.vendor_id)
    }

    init {
        pluginContext.consentManagementPlatform
            .consentChanges()
            .onEach { updateConsent() }
            .catch { logger.warn { "Error in consent changes flow: ${it.message}" } }
            .debounce(1000)
            .launchIn(pluginContext.appCoroutineScope + CoroutineName("FirebaseInAppMessagingPluginConsentFlow"))
        // Applies the current status now, without waiting for the consent flow to emit.
        updateConsent()
    }

    private fun initializeFirebaseOnce(): Boolean {
        // Double-checked locking, so Firebase is only looked up once
        if (!firebaseInitialized) {
            synchronized(this) {
                if (!firebaseInitialized) {
                    val context = pluginContext.application
                    val firebaseApps = FirebaseApp.getApps(context)
                    if (firebaseApps.isEmpty()) {
                        if (FirebaseApp.initializeApp(context) != null) {
                            firebaseAvailable = true
                        }
                    } else {
                        firebaseAvailable = true
                    }
                    // Set even when initializeApp returned null, so a failed attempt is not
                    // retried and later calls keep returning false.
                    firebaseInitialized = true
                }
            }
        }
        return firebaseAvailable
    }

    /**
     * Built once from resources as "name (code) / Firebase BoM bom".
     */
    override val version: String by lazy {
        val vendorVersionName = application.getString(R.string.version_name)
        val vendorVersionCode = application.getString(R.string.version_code)
        val firebaseBom = application.getString(R.string.firebase_bom_version)
        "$vendorVersionName ($vendorVersionCode) / Firebase BoM $firebaseBom"
    }

    private fun updateConsent() {
        if (!initializeFirebaseOnce()) {
            logger.debug { "Firebase not available" }
            return
        }

        val consentStatus = pluginContext
            .consentManagementPlatform
            .getConsentStatus(vendorId)
        // Only GRANTED enables collection; UNKNOWN is treated the same as NOT_GRANTED.
        val consentStatusBoolean = when (consentStatus) {
            ConsentStatus.GRANTED -> true
            ConsentStatus.NOT_GRANTED -> false
            ConsentStatus.UNKNOWN -> false
        }
        logger.debug { "Updating consent for Firebase In-App Messaging: $consentStatusBoolean" }
        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(consentStatusBoolean)
    }

    companion object : KLogging()
}
