package com.raltalor.purple.android.resources

/**
 * Stateless singleton Function0 that returns a fixed text for falling back to default resources.
 */
internal object PurpleAppResourcesManagerUpdateLockedResultClosure8 : Function0<String> {
    override fun invoke() = "update -> using default resources"
}
