package com.raltalor.purple.android.resources

/**
 * Stateless singleton Function0 that returns a fixed text for an offline, outdated update whose
 * download fails.
 */
internal object PurpleAppResourcesManagerUpdateLockedResultClosure16 : Function0<String> {
    override fun invoke() = "update -> offline, outdated, cannot download resources -> fail"
}
