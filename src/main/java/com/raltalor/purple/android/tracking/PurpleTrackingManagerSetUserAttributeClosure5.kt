/*
 * Builds, on demand, a message saying that a boolean attribute's key and value are being queued.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerSetUserAttributeClosure5(
    private val key: String,
    private val value: Boolean,
) : () -> String {
    override fun invoke(): String = "Queueing user attribute because config is not loaded yet: $key -> $value"
}
