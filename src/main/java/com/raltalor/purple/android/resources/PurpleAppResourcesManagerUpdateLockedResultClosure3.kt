package com.raltalor.purple.android.resources

/**
 * Formats an online, outdated text from the two held Long values, placing onlineTime first and
 * lastTime second.
 */
internal class PurpleAppResourcesManagerUpdateLockedResultClosure3(
    private val onlineTime: Long,
    private val lastTime: Long,
) : Function0<String> {
    override fun invoke() = "update -> online, outdated, online: $onlineTime last: $lastTime"
}
