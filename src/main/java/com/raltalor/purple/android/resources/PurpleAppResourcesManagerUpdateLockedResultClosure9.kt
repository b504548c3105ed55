package com.raltalor.purple.android.resources

/**
 * Stateless singleton Function0 that returns a fixed text for a failed download that falls back to
 * local resources.
 */
internal object PurpleAppResourcesManagerUpdateLockedResultClosure9 : Function0<String> {
    override fun invoke() = "update -> download failed, fall back to locally available resources"
}
