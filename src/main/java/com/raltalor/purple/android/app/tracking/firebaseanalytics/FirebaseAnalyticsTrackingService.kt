/*
 * FirebaseAnalyticsTrackingService connects the generic tracking controller to Firebase Analytics.
 * Attribute calls become user properties, actions become named events, views become screen_view
 * events, and purchases are ignored. Names come from the config templates and go through
 * EventNameSanitizer.sanitize and then truncate, using the MAX_* limits. Parameter values are only
 * truncated, not sanitized. The FirebaseAnalytics instance is created lazily from the controller's
 * application on first use, and enable or disable switches collection on or off for that instance.
 */
package com.raltalor.purple.android.app.tracking.firebaseanalytics

import mu.KLogging
import android.os.Bundle
import androidx.annotation.Keep
import com.google.firebase.analytics.FirebaseAnalytics
import com.raltalor.purple.android.tracking.AttributeConfig
import com.raltalor.purple.android.tracking.BaseTrackingService
import com.raltalor.purple.android.tracking.EventConfig
import com.raltalor.purple.android.tracking.TrackingController
import de.psdev.licensesdialog.model.Notice
import app.analytics.events.AppTrackingEvent
import analytics.EventNameSanitizer
import com.raltalor.purple.android.R
import purchases.PurchaseEvent
import views.ViewEvent

@Suppress("unused")
@Keep
class FirebaseAnalyticsTrackingService(trackingServiceContext: TrackingController) : BaseTrackingService(trackingServiceContext) {

    companion object : KLogging() {

        private const val TRACKING_SERVICE_NAME = "Tracking (Firebase Analytics)"
        private const val TRACKING_SERVICE_KEY = "firebase_analytics"

        /**
         * These limits are passed to truncate: screen names 36, event names 40, parameter keys 40
         * and values 100, user property keys 24 and values 36.
         */
        const val MAX_SCREEN_NAME_LENGTH = 36
        const val MAX_EVENT_NAME_LENGTH = 40
        const val MAX_EVENT_PARAM_KEY_LENGTH = 40
        const val MAX_EVENT_PARAM_VALUE_LENGTH = 100
        const val MAX_USER_PROPERTY_KEY_LENGTH = 24
        const val MAX_USER_PROPERTY_VALUE_LENGTH = 36
    }

    override val configKey = TRACKING_SERVICE_KEY
    override val name = TRACKING_SERVICE_NAME

    /**
     * Lazy, so FirebaseAnalytics.getInstance is not called until the first tracking, attribute or
     * enable/disable call.
     */
    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(trackingServiceContext.application)
    }

    override val vendorId: String by lazy {
        application.getString(R.string.vendor_id)
    }

    override val versionInfo: String by lazy {

        // Formatted as "version (detail)"
        val firebaseVersion = application.getString(R.string.version)
        val systemTrayVersion = application.getString(R.string.version_detail)

        "$firebaseVersion ($systemTrayVersion)"
    }

    /**
     * The user property name comes from the config's "name" template, not from key. A missing or
     * blank template skips the call. The sanitized name is cut to 24 and the value to 36 through
     * truncate.
     */
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: String) {
        val name = attributeConfig.templates["name"] ?: ""
        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                EventNameSanitizer.truncate(EventNameSanitizer.sanitize(name), MAX_USER_PROPERTY_KEY_LENGTH),
                EventNameSanitizer.truncate(value, MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    /**
     * Same mapping as the String overload, with the value converted by toString first; for
     * example, 42 becomes "42".
     */
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Int) {
        val name = attributeConfig.templates["name"] ?: ""
        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                EventNameSanitizer.truncate(EventNameSanitizer.sanitize(name), MAX_USER_PROPERTY_KEY_LENGTH),
                EventNameSanitizer.truncate(value.toString(), MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Float) {
        val name = attributeConfig.templates["name"] ?: ""
        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                EventNameSanitizer.truncate(EventNameSanitizer.sanitize(name), MAX_USER_PROPERTY_KEY_LENGTH),
                EventNameSanitizer.truncate(value.toString(), MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Long) {
        val name = attributeConfig.templates["name"] ?: ""
        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                EventNameSanitizer.truncate(EventNameSanitizer.sanitize(name), MAX_USER_PROPERTY_KEY_LENGTH),
                EventNameSanitizer.truncate(value.toString(), MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    /**
     * A Boolean value is sent as the text "true" or "false".
     */
    override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Boolean) {
        val name = attributeConfig.templates["name"] ?: ""
        if (name.isNotBlank()) {
            firebaseAnalytics.setUserProperty(
                EventNameSanitizer.truncate(EventNameSanitizer.sanitize(name), MAX_USER_PROPERTY_KEY_LENGTH),
                EventNameSanitizer.truncate(value.toString(), MAX_USER_PROPERTY_VALUE_LENGTH)
            )
        }
    }

    override fun disable() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
    }

    override fun enable() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    override val openSourceNotices: Collection<Notice> get() {
        return emptyList()
    }

    /**
     * The property name is built exactly as in setAttribute, so removal targets the same user
     * property that was set.
     */
    override fun removeAttribute(key: String, attributeConfig: AttributeConfig) {
        val name = attributeConfig.templates["name"] ?: ""
        if (name.isNotBlank()) {
            // Passing null removes the user property
            firebaseAnalytics.setUserProperty(
                EventNameSanitizer.truncate(EventNameSanitizer.sanitize(name), MAX_USER_PROPERTY_KEY_LENGTH),
                null
            )
        }
    }

    /**
     * The event name is the "action" template filled from the event's optional parameters. A null
     * or blank result means the event is not tracked.
     */
    override fun trackAction(trackingEvent: AppTrackingEvent, trackingConfig: EventConfig) {

        logger.debug { "trackAction[trackingEvent=$trackingEvent, trackingConfig=$trackingConfig" }

        // Check if event must be tracked.
        val name = applyTemplate(trackingConfig.templates["action"], trackingEvent.optionalParameters)
        if (name.isNullOrBlank()) {
            return
        }

        // Parse parameters from config
        val parameters = Bundle()
        // For each configured parameter, the key is sanitized and truncated to 40, and the value
        // is templated and truncated to 100. If two keys end up the same after this, putString
        // keeps the later value.
        for ((key1, value1) in trackingConfig.parameters.entries) {
            val key = key1
            val value = EventNameSanitizer.truncate(applyTemplate(value1, trackingEvent.optionalParameters), MAX_EVENT_PARAM_VALUE_LENGTH)
            parameters.putString(
                EventNameSanitizer.truncate(EventNameSanitizer.sanitize(key), MAX_EVENT_PARAM_KEY_LENGTH),
                value
            )
        }

        // Track event
        firebaseAnalytics.logEvent(EventNameSanitizer.truncate(EventNameSanitizer.sanitize(name), MAX_EVENT_NAME_LENGTH), parameters)
    }

    /**
     * Purchases send nothing to Firebase.
     */
    override fun trackPurchase(purchaseEvent: PurchaseEvent, purchaseConfig: EventConfig) {
    }

    override fun trackView(viewEvent: ViewEvent, viewConfig: EventConfig) {

        logger.debug { "trackView[viewEvent=$viewEvent, viewConfig=$viewConfig" }

        // Check if event must be tracked.
        val templateName = viewConfig.templates["name"]
        // There are two gates: the raw template must be non-blank here, and the templated,
        // sanitized and truncated screen name must also be non-blank below.
        if (templateName.isNullOrBlank()) {
            return
        }

        // Parse screen name from template.
        val screenName = EventNameSanitizer.truncate(
            EventNameSanitizer.sanitize(applyTemplate(templateName, viewEvent.optionalParameters) ?: ""),
            MAX_SCREEN_NAME_LENGTH
        )
        if (screenName.isBlank()) {
            // Event is invalid
            return
        }

        // Parse parameters from config
        val parameters = Bundle()
        // Parameters are built the same way as in trackAction.
        for ((key1, value1) in viewConfig.parameters.entries) {
            val key = key1
            val value = EventNameSanitizer.truncate(applyTemplate(value1, viewEvent.optionalParameters), MAX_EVENT_PARAM_VALUE_LENGTH)
            parameters.putString(
                EventNameSanitizer.truncate(EventNameSanitizer.sanitize(key), MAX_EVENT_PARAM_KEY_LENGTH),
                value
            )
        }

        // Track screen view as event
        parameters.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)

        // Screen views are logged as Firebase's standard screen_view event.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, parameters)
    }
}
