package com.raltalor.purple.android.tracking

/**
 * The result nests as key to (field name, text), the same shape the setters return.
 */
internal class PurpleTrackingManagerRemoveUserAttributeClosure3(
    private val key: String,
) : () -> Pair<String, Pair<String, String>> {
    // A removed attribute is reported with the literal text "null" as its value.
    override fun invoke(): Pair<String, Pair<String, String>> = key to ("value" to "null")
}
