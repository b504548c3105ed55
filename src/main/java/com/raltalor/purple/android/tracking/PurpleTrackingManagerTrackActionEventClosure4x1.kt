/*
 * Builds, only when invoked, an error message naming the action event, the service's name and the
 * caught error's message.
 */
package com.raltalor.purple.android.tracking

import app.analytics.events.AppTrackingEvent

internal class PurpleTrackingManagerTrackActionEventClosure4x1(
    private val actionEvent: AppTrackingEvent,
    private val service: TrackingService,
    private val error: Throwable
) : Function0<Any> {
    override fun invoke() =
        "trackActionEvent[actionEvent=$actionEvent][${service.name}] Error during trackAction: ${error.message}"
}
