/*
 * Builds, on demand, a message saying that removal of the given attribute key is being queued.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerRemoveUserAttributeClosure(
    private val key: String,
) : () -> String {
    override fun invoke(): String = "Queueing removing user attribute because config is not loaded yet: $key"
}
