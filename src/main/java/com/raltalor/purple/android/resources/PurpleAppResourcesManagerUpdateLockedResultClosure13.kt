package com.raltalor.purple.android.resources

/**
 * Formats an offline, outdated text from the two held Long values, placing onlineTime first and
 * lastTime second, for example "online: 200 last: 100".
 */
internal class PurpleAppResourcesManagerUpdateLockedResultClosure13(
    private val onlineTime: Long,
    private val lastTime: Long,
) : Function0<String> {
    override fun invoke() = "update -> offline, outdated, online: $onlineTime last: $lastTime"
}
