/*
 * Builds, on demand, a message saying that a string attribute's key and value are being queued.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerSetUserAttributeClosure(
    private val key: String,
    private val value: String,
) : () -> String {
    override fun invoke(): String = "Queueing user attribute because config is not loaded yet: $key -> $value"
}
