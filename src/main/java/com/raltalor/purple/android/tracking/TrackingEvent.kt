package com.raltalor.purple.android.tracking

/**
 * [TrackingEvent] is an interface that defines common behavior
 * of actions that can be tracked.
 */
interface TrackingEvent {
    val eventKey: String

    /**
     * This view is read-only. BaseTrackingEvent overrides it with a MutableMap so putParameter can
     * write.
     */
    val optionalParameters: Map<String, String>
}
