/*
 * Builds, on demand, a trace text of a boolean setUserAttribute call, with its key and value.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerSetUserAttributeClosure6(
    private val key: String,
    private val value: Boolean,
) : () -> String {
    override fun invoke(): String = "setUserAttribute[key=$key, value=$value]"
}
