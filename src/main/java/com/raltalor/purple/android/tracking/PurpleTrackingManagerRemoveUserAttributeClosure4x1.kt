/*
 * Builds, on demand, an error message for one service that failed removeUserAttribute, combining
 * the attribute key, the service's name and the exception's message.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerRemoveUserAttributeClosure4x1(
    private val key: String,
    private val service: TrackingService,
    private val exception: Exception,
) : () -> String {
    override fun invoke(): String =
        "removeUserAttribute[key=$key][${service.name}] Error during removeUserAttribute: " +
            "${exception.message}"
}
