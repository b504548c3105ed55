/*
 * Function object that tells the TrackingService it is given that the application entered the
 * foreground.
 */
package com.raltalor.purple.android.tracking

internal object PurpleTrackingManagerApplicationEnteredForegroundClosure : (TrackingService) -> Unit {
    override fun invoke(obj: TrackingService) {
        obj.applicationEnteredForeground()
    }
}
