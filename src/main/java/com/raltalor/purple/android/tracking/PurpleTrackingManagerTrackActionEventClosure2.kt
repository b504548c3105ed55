/*
 * Builds, on demand, a trace text of a trackActionEvent call, showing the event's string form.
 */
package com.raltalor.purple.android.tracking

import app.analytics.events.AppTrackingEvent

internal class PurpleTrackingManagerTrackActionEventClosure2(
    private val event: AppTrackingEvent,
) : () -> String {
    override fun invoke(): String = "trackActionEvent[actionEvent=$event]"
}
