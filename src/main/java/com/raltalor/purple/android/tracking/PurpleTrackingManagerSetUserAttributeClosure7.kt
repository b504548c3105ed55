/*
 * Pairs the key with a "booleanValue" tag and the value as text; for example, true gives
 * ("booleanValue", "true").
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerSetUserAttributeClosure7(
    private val key: String,
    private val value: Boolean,
) : () -> Pair<String, Pair<String, String>> {
    override fun invoke(): Pair<String, Pair<String, String>> = key to ("booleanValue" to value.toString())
}
