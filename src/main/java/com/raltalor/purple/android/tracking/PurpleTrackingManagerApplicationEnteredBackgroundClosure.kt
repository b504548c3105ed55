/*
 * Function object that tells the TrackingService it is given that the application entered the
 * background.
 */
package com.raltalor.purple.android.tracking

internal object PurpleTrackingManagerApplicationEnteredBackgroundClosure : (TrackingService) -> Unit {
    override fun invoke(obj: TrackingService) {
        obj.applicationEnteredBackground()
    }
}
