package com.raltalor.purple.android.tracking

import android.app.Activity
import android.os.Bundle
import app.analytics.events.AppTrackingEvent
import com.raltalor.purple.android.consent.ConsentStatus
import de.psdev.licensesdialog.model.Notice
import purchases.PurchaseEvent
import views.ViewEvent

/**
 * Common tracking service interface.
 *
 * Each tracking implementation should provide an implementation of this.
 */
interface TrackingService : ApplicationLifeCycleHelper.ApplicationLifeCycleListener {
    /**
     * Returns the name of the service as [String].
     */
    val name: String

    /**
     * Returns the key as [String] that will be used to map the service's configuration
     * object from the overall tracking configuration.
     */
    val configKey: String

    /**
     * Returns the vendor id as [String].
     */
    val vendorId: String

    /**
     * Returns the version info string for the tracking service.
     */
    val versionInfo: String

    /**
     * Returns open source notices as [Collection] of [Notice].
     */
    val openSourceNotices: Collection<Notice>

    /**
     * Returns [Boolean] if service is enabled.
     */
    val isEnabled: Boolean

    /**
     * Propagates a new [ConsentStatus] to the service.
     *
     * @param consentStatus [ConsentStatus] with the current consent information.
     */
    fun onConsentUpdated(consentStatus: ConsentStatus)

    /**
     * Sets an attribute of type [String] with a key and value pair.
     *
     * @param key [String] that represents the key component of the key-value pair as informed by configuration.
     * @param attributeConfig [AttributeConfig] that holds the actual mapping information for the attribute to set.
     * @param value [String] that represents the value component of the key-value pair.
     */
    fun setAttribute(key: String, attributeConfig: AttributeConfig, value: String)

    /**
     * Sets an attribute of type [Boolean] with a key and value pair.
     *
     * @param key [String] that represents the key component of the key-value pair as informed by configuration.
     * @param attributeConfig [AttributeConfig] that holds the actual mapping information for the attribute to set.
     * @param value [Boolean] that represents the value component of the key-value pair.
     */
    fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Boolean)

    /**
     * Removes an attribute with the given key.
     *
     * @param key [String] that represents the key component of the key-value pair as informed by configuration.
     * @param attributeConfig [AttributeConfig] that holds the actual mapping information for the attribute to remove.
     */
    fun removeAttribute(key: String, attributeConfig: AttributeConfig)

    /**
     * Tracks a view event.
     *
     * @param viewEvent [ViewEvent] that contains all relevant information for the view event.
     * @param viewConfig [EventConfig] with the mapping information for this event.
     */
    fun trackView(viewEvent: ViewEvent, viewConfig: EventConfig)

    /**
     * Tracking for a custom action event.
     */
    fun trackAction(trackingEvent: AppTrackingEvent, trackingConfig: EventConfig)

    /**
     * Tracking for a purchase event.
     */
    fun trackPurchase(purchaseEvent: PurchaseEvent, purchaseConfig: EventConfig)

    /**
     * Every lifecycle callback below defaults to an empty body, so a service overrides only the
     * events it reacts to. Events it does not override are ignored.
     */
    override fun applicationEnteredForeground() {
    }

    /**
     * This pairs with applicationEnteredForeground. By default neither transition does any work.
     */
    override fun applicationEnteredBackground() {
    }

    /**
     * savedInstanceState is null when the activity is created fresh rather than restored.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Android calls onActivityPaused before onActivityStopped for the same activity. The default
     * keeps no state for either.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * outState is the bundle Android saves for the activity. The default writes nothing into it.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * By default no per-activity state is held, so nothing needs releasing when an activity stops
     * or is destroyed.
     */
    override fun onActivityStopped(activity: Activity) {
    }
}
