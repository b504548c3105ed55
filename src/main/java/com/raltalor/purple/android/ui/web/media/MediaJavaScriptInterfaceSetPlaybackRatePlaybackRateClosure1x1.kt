/*
 * Supplies the error message used when no playback rate is given.
 */
package com.raltalor.purple.android.ui.web.media

internal object MediaJavaScriptInterfaceSetPlaybackRatePlaybackRateClosure1x1 : () -> String {
    override fun invoke() = "No playbackRate provided"
}
