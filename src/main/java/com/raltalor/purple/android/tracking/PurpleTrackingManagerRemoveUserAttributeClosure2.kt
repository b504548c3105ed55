/*
 * Builds, on demand, a trace text that records a removeUserAttribute call and its key.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerRemoveUserAttributeClosure2(
    private val key: String,
) : () -> String {
    override fun invoke(): String = "removeUserAttribute[key=$key]"
}
