package com.raltalor.purple.android.resources

/**
 * Stateless singleton Function0 that returns a fixed text for the online, up-to-date case.
 */
internal object PurpleAppResourcesManagerUpdateLockedResultClosure2 : Function0<String> {
    override fun invoke() = "update -> online, up-to-date"
}
