/*
 * Builds, on demand, a message about an unknown event type, using the event's string form.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerProcessPendingEventsClosure(
    private val event: TrackingEvent,
) : () -> String {
    override fun invoke(): String = "Unknown event type: $event"
}
