/*
 * Returns the wrapped action event, unchanged, as a TrackingEvent when invoked.
 */
package com.raltalor.purple.android.tracking

import app.analytics.events.AppTrackingEvent

internal class PurpleTrackingManagerTrackActionEventClosure3(
    private val actionEvent: AppTrackingEvent
) : Function0<TrackingEvent> {
    override fun invoke() = actionEvent
}
