package com.raltalor.purple.android.resources

/**
 * Formats an offline, outdated text that names shipped resources and shows the held Long in
 * parentheses.
 */
internal class PurpleAppResourcesManagerUpdateLockedResultClosure15(
    private val shippedTime: Long,
) : Function0<String> {
    override fun invoke() = "update -> offline, outdated, using shipped resources ($shippedTime)"
}
