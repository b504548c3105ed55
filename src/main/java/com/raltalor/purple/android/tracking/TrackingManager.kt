package com.raltalor.purple.android.tracking

import app.analytics.events.AppTrackingEvent
import purchases.PurchaseEvent
import views.ViewEvent

interface TrackingManager {
    val trackers: List<TrackingService>

    val isActive: Boolean

    /**
     * Sets a boolean parameter [value] under [key].
     * @param: key - the key of the parameter
     * @param: value - the new boolean value
     */
    fun setBooleanParameter(key: String, value: Boolean)

    /**
     * Each event type has its own method. There is no single overload taking TrackingEvent.
     */
    fun trackView(viewEvent: ViewEvent)

    fun trackAction(actionEvent: AppTrackingEvent)

    fun trackPurchase(purchaseEvent: PurchaseEvent)

    fun setParameter(key: String, value: String)

    fun removeParameter(key: String)

    fun setLoggingEnabled(logging: Boolean)

    /**
     * This suspends, so callers must run it from a coroutine or another suspend function.
     */
    suspend fun init()
}
