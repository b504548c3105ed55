/*
 * Returns the wrapped view event, unchanged, as a TrackingEvent when invoked.
 */
package com.raltalor.purple.android.tracking

import views.ViewEvent

internal class PurpleTrackingManagerTrackViewEventClosure3(
    private val viewEvent: ViewEvent
) : Function0<TrackingEvent> {
    override fun invoke() = viewEvent
}
