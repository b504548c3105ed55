package com.raltalor.purple.android.resources

/**
 * Formats an online, outdated text that names shipped resources and shows the held Long in
 * parentheses.
 */
internal class PurpleAppResourcesManagerUpdateLockedResultClosure4(
    private val shippedTime: Long,
) : Function0<String> {
    override fun invoke() = "update -> online, outdated, using shipped resources ($shippedTime)"
}
