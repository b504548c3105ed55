package com.raltalor.purple.android.resources

/**
 * Formats a text about using shipped resources, with the held Long shown in parentheses.
 */
internal class PurpleAppResourcesManagerUpdateLockedResultClosure7(
    private val shippedTime: Long,
) : Function0<String> {
    override fun invoke() = "update -> using shipped resources ($shippedTime)"
}
