package com.raltalor.purple.android.resources

/**
 * Stateless singleton Function0 that returns a fixed text for an offline, outdated update that
 * uses local resources.
 */
internal object PurpleAppResourcesManagerUpdateLockedResultClosure14 : Function0<String> {
    override fun invoke() = "update -> offline, outdated, using local resources"
}
