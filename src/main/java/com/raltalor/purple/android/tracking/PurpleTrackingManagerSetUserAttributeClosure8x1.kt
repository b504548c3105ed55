/*
 * Builds, on demand, an error message for one service that failed a boolean attribute set,
 * combining the key, the value, the service's name and the exception's message.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerSetUserAttributeClosure8x1(
    private val key: String,
    private val value: Boolean,
    private val service: TrackingService,
    private val exception: Exception,
) : () -> String {
    override fun invoke(): String =
        "setUserAttribute[key=$key, value=$value][${service.name}] Error during setAttribute: " +
            "${exception.message}"
}
