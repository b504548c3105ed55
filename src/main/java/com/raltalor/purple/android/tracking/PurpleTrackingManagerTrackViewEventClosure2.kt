/*
 * Builds, when invoked, a message naming trackViewEvent and the given view event.
 */
package com.raltalor.purple.android.tracking

import views.ViewEvent

internal class PurpleTrackingManagerTrackViewEventClosure2(
    private val viewEvent: ViewEvent
) : Function0<Any> {
    override fun invoke() = "trackViewEvent[viewEvent=$viewEvent]"
}
