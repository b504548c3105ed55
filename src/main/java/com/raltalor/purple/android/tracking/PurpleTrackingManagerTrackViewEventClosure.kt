/*
 * Builds, when invoked, a message saying the view event is queued until configuration loads.
 */
package com.raltalor.purple.android.tracking

import views.ViewEvent

internal class PurpleTrackingManagerTrackViewEventClosure(
    private val viewEvent: ViewEvent
) : Function0<Any> {
    override fun invoke() = "Queuing event because config is not loaded yet: $viewEvent"
}
