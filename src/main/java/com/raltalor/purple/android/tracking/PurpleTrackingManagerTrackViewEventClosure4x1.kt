/*
 * Builds, only when invoked, an error message naming the view event, the service's name and the
 * exception's message.
 */
package com.raltalor.purple.android.tracking

import views.ViewEvent

internal class PurpleTrackingManagerTrackViewEventClosure4x1(
    private val viewEvent: ViewEvent,
    private val service: TrackingService,
    private val error: Exception
) : Function0<Any> {
    override fun invoke() =
        "trackViewEvent[viewEvent=$viewEvent][${service.name}] Error during trackView: ${error.message}"
}
