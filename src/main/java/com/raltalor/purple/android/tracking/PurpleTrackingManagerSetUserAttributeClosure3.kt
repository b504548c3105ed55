/*
 * Pairs the key with a "stringValue" tag and the value; for example, key "tier" and value "gold"
 * give ("tier", ("stringValue", "gold")).
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerSetUserAttributeClosure3(
    private val key: String,
    private val value: String,
) : () -> Pair<String, Pair<String, String>> {
    override fun invoke(): Pair<String, Pair<String, String>> = key to ("stringValue" to value)
}
