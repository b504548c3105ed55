package com.raltalor.purple.android.resources

/**
 * Stateless singleton Function0 that returns a fixed text for a failed download when no local
 * resources exist.
 */
internal object PurpleAppResourcesManagerUpdateLockedResultClosure6 : Function0<String> {
    override fun invoke() = "update -> download failed, no local resources available"
}
