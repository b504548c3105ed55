/*
 * Stateless singleton Function0 that returns a fixed text for the online case where resources were
 * deleted.
 */
package com.raltalor.purple.android.resources

internal object PurpleAppResourcesManagerUpdateLockedResultClosure : Function0<String> {
    override fun invoke() = "update -> online, resources deleted"
}
