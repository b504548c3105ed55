package com.raltalor.purple.android.resources

/**
 * Stateless singleton Function0 that returns a fixed text for the offline case with no app config.
 */
internal object PurpleAppResourcesManagerUpdateLockedResultClosure17 : Function0<String> {
    override fun invoke() = "update -> offline, error no app config"
}
