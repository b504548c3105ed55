/*
 * Forwards a save-instance-state callback to the TrackingService it is given, passing the captured
 * Activity and the non-null Bundle it must write into.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.os.Bundle

internal class PurpleTrackingManagerOnActivitySaveInstanceStateClosure(
    private val activity: Activity,
    private val bundle: Bundle,
) : (TrackingService) -> Unit {
    override fun invoke(obj: TrackingService) {
        obj.onActivitySaveInstanceState(activity, bundle)
    }
}
