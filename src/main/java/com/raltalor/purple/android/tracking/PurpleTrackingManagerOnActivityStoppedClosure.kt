/*
 * Forwards an activity-stopped callback for the captured Activity to the TrackingService it is
 * invoked with.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity

internal class PurpleTrackingManagerOnActivityStoppedClosure(
    private val activity: Activity,
) : (TrackingService) -> Unit {
    override fun invoke(obj: TrackingService) {
        obj.onActivityStopped(activity)
    }
}
