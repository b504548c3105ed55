/*
 * Forwards an activity-created callback to the TrackingService it is given, passing the Activity
 * and the possibly null saved-state Bundle captured at construction.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.os.Bundle

internal class PurpleTrackingManagerOnActivityCreatedClosure(
    private val activity: Activity,
    private val bundle: Bundle?,
) : (TrackingService) -> Unit {
    override fun invoke(obj: TrackingService) {
        obj.onActivityCreated(activity, bundle)
    }
}
