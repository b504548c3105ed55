/*
 * Stateless singleton Function0 that returns a fixed text for the online case with no app config.
 */
package com.raltalor.purple.android.resources

internal object PurpleAppResourcesManagerUpdateLockedResultClosure10 : Function0<String> {
    override fun invoke() = "update -> online, error no app config"
}
