/*
 * Builds, on demand, a message saying that an AppTrackingEvent is being queued, using the event's
 * string form.
 */
package com.raltalor.purple.android.tracking

import app.analytics.events.AppTrackingEvent

internal class PurpleTrackingManagerTrackActionEventClosure(
    private val event: AppTrackingEvent,
) : () -> String {
    override fun invoke(): String = "Queuing event because config is not loaded yet: $event"
}
