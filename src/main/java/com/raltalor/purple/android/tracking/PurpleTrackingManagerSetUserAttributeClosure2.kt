/*
 * Builds, on demand, a trace text of a string setUserAttribute call, with its key and value.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerSetUserAttributeClosure2(
    private val key: String,
    private val value: String,
) : () -> String {
    override fun invoke(): String = "setUserAttribute[key=$key, value=$value]"
}
