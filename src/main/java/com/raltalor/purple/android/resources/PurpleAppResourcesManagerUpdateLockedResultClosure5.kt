package com.raltalor.purple.android.resources

/**
 * Stateless singleton Function0 that returns a fixed text for an online, outdated update that uses
 * online resources.
 */
internal object PurpleAppResourcesManagerUpdateLockedResultClosure5 : Function0<String> {
    override fun invoke() = "update -> online, outdated, using online resources"
}
