/*
 * Builds, on demand, an error message for a failure while loading the tracking config.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerLoadTrackingConfigClosure1x1x1(
    private val exception: Exception,
) : () -> String {
    override fun invoke(): String = "Error while loading tracking config: ${exception.message}"
}
